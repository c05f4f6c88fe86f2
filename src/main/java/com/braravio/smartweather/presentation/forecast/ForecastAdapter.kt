/*
 * Turns a fixed list of ForecastItem values into RecyclerView rows, using a plain row layout for
 * RowItem and an air quality card for AqItem. getItemViewType maps each item to 0 or 1,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the item to the
 * holder, whose bind casts it back to its concrete type. The list is set once in the constructor,
 * so new data needs a new adapter.
 */
package com.braravio.smartweather.presentation.forecast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.braravio.smartweather.R
import app.binding.AirQualityCardBinding
import app.binding.RowItemBinding

class ForecastAdapter(private val items: List<ForecastItem>) :
        RecyclerView.Adapter<ForecastAdapter.ForecastViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ForecastViewHolder {
        // Codes match getItemViewType; any other code falls back to a row holder, a code
        // getItemViewType never produces for the two ForecastItem types.
        return when (viewType) {
            0 -> {
                val binding = RowItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ForecastViewHolder.RowViewHolder(binding)
            }

            1 -> {
                val binding = AirQualityCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ForecastViewHolder.AqViewHolder(binding)
            }

            else -> {
                val binding = RowItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ForecastViewHolder.RowViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ForecastViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Exhaustive over the sealed ForecastItem, so adding a subtype needs a new branch here and
        // in onCreateViewHolder.
        return when (items[position]) {
            is ForecastItem.RowItem -> 0
            is ForecastItem.AqItem -> 1
        }
    }

    sealed class ForecastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ForecastItem)

        class RowViewHolder(
            private val binding: RowItemBinding
        ) : ForecastViewHolder(binding.root) {
            // The cast holds because this holder is only created for view type 0, which
            // getItemViewType gives only to RowItem.
            override fun bind(item: ForecastItem) {
                (item as ForecastItem.RowItem).let {
                    binding.colorIndicator.setColor(it.color)
                    binding.label.text = it.label
                    binding.value.text = it.value
                }
            }
        }

        class AqViewHolder(
            private val binding: AirQualityCardBinding
        ) : ForecastViewHolder(binding.root) {
            override fun bind(item: ForecastItem) {
                (item as ForecastItem.AqItem).let {
                    val aqData = it.aqData
                    binding.text1.text = aqData.value
                    binding.text2.text = aqData.label
                    val background = ContextCompat.getColor(
                        binding.root.context, R.color.bar_back
                    )
                    binding.root.setRoundedBackground(background)
                    binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context, R.color.aq_card_back
                        )
                    )
                    // These assignments do not call refreshShader or invalidate on the view, so
                    // both are called after them.
                    binding.airQuality.apply {
                        // AirQualityView uses gradientArray only when it has at least two colours
                        // and the same count as weights; otherwise it draws its six default
                        // colours.
                        gradientArray = aqData.gradientColors
                        weights = aqData.gradientWeights
                        // Setting progress before max is harmless: the view clamps progress to max
                        // when progress is read, e.g. progress 400 with max 350 displays 350.
                        progress = aqData.progress
                        max = aqData.max
                        textColor = aqData.textColor
                        refreshShader()
                        invalidate()
                    }
                }
            }
        }
    }
}
