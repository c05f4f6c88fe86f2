/*
 * Shows a list of HistoryRow values in a RecyclerView, with one view holder class for each kind of
 * row. getItemViewType turns each row subclass into a number, and onCreateViewHolder turns that
 * number back into a holder with its matching binding, so the two tables must change together.
 * onBindViewHolder passes the row to the holder's bind and then colours non-header rows by their
 * kind. Values arrive as strings, and the companion helpers parse them before formatting them with
 * UnitFormatter. Any parse or format failure shows "---".
 */
package com.braravio.smartweather.presentation.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import app.binding.ConstraintDetailsBinding
import app.binding.FrameTextBinding
import app.binding.ItemDayBinding
import app.binding.ItemDetailBinding
import app.binding.ItemHeaderBinding
import app.binding.ItemRangeBinding
import app.binding.ItemSummaryBinding
import app.binding.ItemTextBinding
import app.binding.ItemTraceBinding
import app.binding.ItemYearBinding
import app.binding.StatsGridBinding
import app.weather.UnitFormatter

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    private var items: List<HistoryRow> = emptyList()

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through here.
     */
    fun setItems(newItems: List<HistoryRow>) {
        items = newItems
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Header and EmptyRow return before any background is set, so only data rows get the month
        // or day colour.
        if (item is HistoryRow.Header || item is HistoryRow.EmptyRow) return
        // A kind of 1 selects the month background; every other value, including 0 or a negative
        // number, falls to the day background.
        if (item.kind == 1) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.history_month_bg)
            )
        } else {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, R.color.history_day_bg)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each number must match what getItemViewType returns for the row the holder casts to. For
        // example, 8 comes from UvIndexRow and builds RangeViewHolder, which reads UvIndexRow. An
        // unknown number falls back to an empty spacer.
        return when (viewType) {
            0 -> HistoryViewHolder.HeaderViewHolder(ItemHeaderBinding.inflate(inflater, parent, false))
            1 -> HistoryViewHolder.SpacerViewHolder(FrameTextBinding.inflateWithParent(inflater, parent, false))
            2 -> HistoryViewHolder.DayViewHolder(ItemDayBinding.inflate(inflater, parent, false))
            3 -> HistoryViewHolder.DetailViewHolder(ItemDetailBinding.inflate(inflater, parent, false))
            4 -> HistoryViewHolder.MonthViewHolder(ConstraintDetailsBinding.inflateWithParent(inflater, parent, false))
            5 -> HistoryViewHolder.TextViewHolder(ItemTextBinding.inflate(inflater, parent, false))
            6 -> HistoryViewHolder.WindViewHolder(StatsGridBinding.inflate(inflater, parent, false))
            7 -> HistoryViewHolder.TraceViewHolder(ItemTraceBinding.inflate(inflater, parent, false))
            8 -> HistoryViewHolder.RangeViewHolder(ItemYearBinding.inflate(inflater, parent, false))
            9 -> HistoryViewHolder.YearViewHolder(ItemRangeBinding.inflate(inflater, parent, false))
            10 -> HistoryViewHolder.SummaryViewHolder(ItemSummaryBinding.inflate(inflater, parent, false))
            else -> HistoryViewHolder.SpacerViewHolder(FrameTextBinding.inflateWithParent(inflater, parent, false))
        }
    }

    sealed class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each holder builds its own formatter from its view's context when it is constructed, so
         * unit labels and formats come from that context.
         */
        val unitUtils: UnitFormatter = UnitFormatter(view.context)

        abstract fun bind(item: HistoryRow)

        class HeaderViewHolder(private val binding: ItemHeaderBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                // A row of another type makes the safe cast yield null, which clears the text
                // instead of leaving the text of the earlier row.
                val header = item as? HistoryRow.Header
                binding.text.text = header?.text
            }
        }

        class SpacerViewHolder(binding: FrameTextBinding) : HistoryViewHolder(binding.rootView) {
            override fun bind(item: HistoryRow) {}
        }

        class MonthViewHolder(private val binding: ConstraintDetailsBinding) : HistoryViewHolder(binding.rootView) {
            override fun bind(item: HistoryRow) {
                // On a type mismatch this returns before touching any view, so a recycled holder
                // keeps showing the values it last bound.
                val month = item as? HistoryRow.HumidityRow ?: return
                binding.valueText9.text =
                    itemView.context.getString(R.string.str_humi) + " - " + itemView.context.getString(R.string.str_percent)
                // The humidity values go to the screen as raw strings, with no parsing or unit
                // conversion, unlike the temperature and pressure rows.
                binding.valueText1.text = month.first
                binding.valueText4.text = month.second
                binding.valueText7.text = month.third
                binding.valueText2.text = month.firstDate
                binding.valueText5.text = month.secondDate
            }
        }

        class YearViewHolder(private val binding: ItemRangeBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                val year = item as? HistoryRow.SolarRadiationRow ?: return
                binding.text9.text =
                    itemView.context.getString(R.string.str_solar_rad) + " - " + unitUtils.getNoWindLabel()
                // The solar radiation values are copied raw. Only the title row uses the
                // formatter, for its label.
                binding.text1.text = year.first
                binding.text4.text = year.second
                binding.text7.text = year.third
                binding.text2.text = year.firstDate
                binding.text5.text = year.secondDate
            }
        }

        class DayViewHolder(private val binding: ItemDayBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                val day = item as? HistoryRow.TemperatureRow ?: return
                binding.text9.text =
                    itemView.context.getString(R.string.str_temp) + " - " + unitUtils.getDirectionLabel() + unitUtils.temperatureUnitLabel()
                // Each temperature string goes through formatFloatValue, so "21.5" is formatted as
                // a Float and text such as "" becomes "---". The dates stay raw.
                binding.text1.text = formatFloatValue(unitUtils, day.first)
                binding.text4.text = formatFloatValue(unitUtils, day.second)
                binding.text7.text = formatFloatValue(unitUtils, day.third)
                binding.text2.text = day.firstDate
                binding.text5.text = day.secondDate
            }
        }

        class RangeViewHolder(private val binding: ItemYearBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                val range = item as? HistoryRow.UvIndexRow ?: return
                // This row sets no title text. It only copies the three values and two dates.
                binding.text1.text = range.first
                binding.text4.text = range.second
                binding.text7.text = range.third
                binding.text2.text = range.firstDate
                binding.text5.text = range.secondDate
            }
        }

        class SummaryViewHolder(private val binding: ItemSummaryBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                val row = item as? HistoryRow.BrightnessRow ?: return
                binding.text9.text = itemView.context.getString(R.string.str_elevation) + " - " +
                    itemView.context.getString(R.string.str_degree)
                binding.text1.text = row.first
                binding.text4.text = row.second
                binding.text7.text = row.third
                binding.text2.text = row.firstDate
                binding.text5.text = row.secondDate
            }
        }

        class DetailViewHolder(private val binding: ItemDetailBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                val detail = item as? HistoryRow.PressureRow ?: return
                binding.text9.text =
                    itemView.context.getString(R.string.str_pressure) + " - " + unitUtils.pressureUnitLabel()
                // Pressure values are parsed as Double rather than Float before formatting,
                // through formatDoubleValue.
                binding.text1.text = formatDoubleValue(unitUtils, detail.first)
                binding.text4.text = formatDoubleValue(unitUtils, detail.second)
                binding.text7.text = formatDoubleValue(unitUtils, detail.third)
                binding.text2.text = detail.firstDate
                binding.text5.text = detail.secondDate
            }
        }

        class TraceViewHolder(private val binding: ItemTraceBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                // The text below is only written when the row is a RainRow. Otherwise the holder's
                // views keep whatever they held before.
                val trace = item as? HistoryRow.RainRow
                val traceText = itemView.context.getString(R.string.GeneralValueTrace)
                if (trace != null) {
                    // When the parsed amount counts as trace, secondText is exactly traceText, and
                    // the icon check below depends on that equality.
                    val secondText = formatTraceValue(unitUtils, traceText, trace.second)
                    binding.text11.text = itemView.context.getString(R.string.str_strike_detector)
                    binding.text1.text = trace.first
                    binding.text5.text = secondText
                    binding.text3.text =
                        itemView.context.getString(R.string.str_rain_over) +
                            " - " +
                            itemView.context.getString(R.string.str_year)
                    binding.text7.text =
                        itemView.context.getString(R.string.str_rain_rate) +
                            " - " +
                            unitUtils.rainUnitLabel()
                    // The icon shows only when rainCheck is true and the amount was not shown as
                    // trace. A value of "abc" gives "---", which differs from traceText, so with
                    // rainCheck true the icon is still visible.
                    if (!trace.rainCheck || secondText == traceText) {
                        binding.traceIcon.visibility = View.GONE
                    } else {
                        binding.traceIcon.visibility = View.VISIBLE
                    }
                }
            }
        }

        class WindViewHolder(private val binding: StatsGridBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                val wind = item as? HistoryRow.WindRow ?: return
                binding.text9.text =
                    itemView.context.getString(R.string.str_wind) + " - " + unitUtils.speedUnitLabel()
                // first and second are wind speeds, while third is shown as a direction followed
                // by a space and its formatted speed.
                binding.text1.text = formatSpeedValue(unitUtils, wind.first)
                binding.text4.text = formatSpeedValue(unitUtils, wind.second)
                // If third parses to exactly 0, the direction part is "---". A third of "0" yields
                // "--- " followed by the formatted zero speed.
                binding.text7.text =
                    formatWindValue(unitUtils, wind.direction, wind.third) +
                        " " +
                        formatSpeedValue(unitUtils, wind.third)
                binding.text2.text = wind.firstDate
                binding.text5.text = wind.secondDate
            }
        }

        class TextViewHolder(private val binding: ItemTextBinding) : HistoryViewHolder(binding.root) {
            override fun bind(item: HistoryRow) {
                // A non-matching row sets null here, which clears text1.
                val text = item as? HistoryRow.StrikeCountRow
                binding.text1.text = text?.first
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching is-check wins. A row subclass not listed here throws, so any new
        // HistoryRow subtype needs a number here and a holder in onCreateViewHolder.
        val item = items[position]
        return when {
            item is HistoryRow.Header -> 0
            item is HistoryRow.EmptyRow -> 1
            item is HistoryRow.TemperatureRow -> 2
            item is HistoryRow.PressureRow -> 3
            item is HistoryRow.HumidityRow -> 4
            item is HistoryRow.StrikeCountRow -> 5
            item is HistoryRow.WindRow -> 6
            item is HistoryRow.RainRow -> 7
            item is HistoryRow.UvIndexRow -> 8
            item is HistoryRow.SolarRadiationRow -> 9
            item is HistoryRow.BrightnessRow -> 10
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Parses the string as Double and formats it as pressure. The try also catches exceptions
         * from the formatter, so "1013.2" becomes the formatted pressure while "", "n/a" or any
         * formatter failure becomes "---".
         */
        fun formatDoubleValue(unitUtils: UnitFormatter, value: String): String {
            return try {
                unitUtils.formatPressure(value.toDouble())
            } catch (e: Exception) {
                "---"
            }
        }

        /**
         * Same pattern with a Float and the temperature formatter, so "-3.5" is parsed to -3.5f
         * before formatting.
         */
        fun formatFloatValue(unitUtils: UnitFormatter, value: String): String {
            return try {
                unitUtils.formatTemperature(value.toFloat())
            } catch (e: Exception) {
                "---"
            }
        }

        /**
         * Wind speeds are parsed as Float. This helper also formats the third value after the
         * direction in WindViewHolder.
         */
        fun formatSpeedValue(unitUtils: UnitFormatter, value: String): String {
            return try {
                unitUtils.formatWindSpeed(value.toFloat())
            } catch (e: Exception) {
                "---"
            }
        }

        /**
         * The value is parsed twice: as Double for the trace check, then as Float for the length
         * format. If either parse fails the result is "---", never traceDisplay.
         */
        fun formatTraceValue(unitUtils: UnitFormatter, traceDisplay: String, value: String): String {
            return try {
                if (UnitFormatter.isTraceMm(value.toDouble())) {
                    traceDisplay
                } else {
                    unitUtils.formatLength(value.toFloat())
                }
            } catch (e: Exception) {
                "---"
            }
        }

        /**
         * windAvg only gates the result: a parsed 0.0 gives "---" without reading value. Otherwise
         * value is parsed as the direction and the formatter's result is turned into text with
         * toString. If either string fails to parse, the result is "---".
         */
        fun formatWindValue(unitUtils: UnitFormatter, value: String, windAvg: String): String {
            return try {
                if (windAvg.toFloat() == 0F) "---" else unitUtils.formatWindDirection(value.toFloat()).toString()
            } catch (e: Exception) {
                "---"
            }
        }
    }
}
