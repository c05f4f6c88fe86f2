/*
 * Shows one station's notification messages as a list grouped by day. onViewCreated reads the
 * station id, takes the station's time zone and sets up the toolbar, then asks WeatherApi for
 * notifications. The JSON reply goes to parseMessages, which parses it with Gson and hands it to
 * showMessages. showMessages sorts the entries and lets buildItems turn them into date headers and
 * message rows for ObservationListAdapter. The day, date and time helpers all share the timeZone
 * field and create their Calendar and DateFormat once, on first use, so the zone must be set
 * before the first message is formatted.
 */
package com.braravio.smartweather.presentation.settings;

import app.weather.TimeZoneUtils;

import app.station.manager.AuthSession;

import messages.MessageEntry;
import messages.MessageResponse;

import observations.ObservationItem;

import adapters.ObservationListAdapter;

import app.presentation.common.ListSpacing;

import app.network.WeatherApi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParseException;
import com.braravio.smartweather.R;

import timber.log.Timber;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.google.gson.Gson;

public class MessagesFragment extends Fragment {
    /**
     * Holds the device zone until onViewCreated replaces it with the station's zone; the lazily
     * built formatters copy whatever value this has when they are first created.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private int stationId;
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    private Calendar calendar;
    Toolbar toolbar;
    TextView emptyView;
    RecyclerView recyclerView;

    /**
     * Returns -1 for a null timestamp, otherwise the day of year (1 to 366) in timeZone. For
     * example, 86400 seconds is 2 January 1970 in UTC, giving 2 there.
     */
    private int getDayOfYear(Integer seconds) {
        if (seconds == null) {
            return -1;
        }

        if (calendar == null) {
            calendar = Calendar.getInstance(timeZone);
        }

        // The multiplication is done in long: 1,700,000,000 seconds times 1000 is far beyond int's
        // maximum of about 2.1 billion.
        calendar.setTimeInMillis(seconds * 1000L);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    private String formatDate(int seconds) {
        if (dateFormat == null) {
            dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
            dateFormat.setTimeZone(timeZone);
        }

        // Epoch seconds become milliseconds in long arithmetic, as in getDayOfYear; the result is
        // a LONG-style date in timeZone.
        Date date = new Date(seconds*1000L);
        return dateFormat.format(date);
    }

    private String formatTime(int seconds) {
        if (timeFormat == null) {
            timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            timeFormat.setTimeZone(timeZone);
        }

        Date date = new Date(seconds*1000L);
        return timeFormat.format(date);
    }

    /**
     * Maps several event type strings onto shared icons and sends any unknown type to the default
     * icon. A null type would throw in the string switch, so buildItems drops entries with no type
     * first.
     */
    private int getIconResource(String type) {
        switch (type) {
            case "evt_device_offline":
            case "evt_station_offline":
                return R.drawable.ic_message_offline;
            case "evt_device_online":
            case "evt_station_online":
                return R.drawable.ic_message_online;
            case "evt_precip":
            case "evt_qc_alert_rain":
                return R.drawable.ic_message_rain;
            case "evt_strike":
                return R.drawable.ic_message_lightning;
            default:
                return R.drawable.ic_message_default;
        }
    }

    private List<ObservationItem> buildItems(List<MessageEntry> messages) {
        List<ObservationItem> items = new ArrayList<>();
        // No day of year reaches 1000, so the first kept entry always gets a date header.
        int currentDay = 1000;

        // Headers are emitted only when the day changes between consecutive entries, so the input
        // order, sorted in showMessages, decides how rows group.
        for (MessageEntry message : messages) {
            // Skip entries with missing fields.
            if (message.getTimestamp() == null ||
                message.getDetail() == null ||
                message.getTitle() == null ||
                message.getEventType() == null) {
                continue;
            }

            int timestamp = message.getTimestamp();
            int day = getDayOfYear(message.getTimestamp());
            // A header is added whenever the day-of-year differs from the last header's day. For
            // days 200, 200, 199, headers appear before the first and third entries.
            if (day != -1 && day != currentDay) {
                // Date header indicates the beginning of a new day.
                items.add(new ObservationItem(0, formatDate(timestamp)));
                currentDay = day;
            }

            // Date headers are added with type 0 and message rows with type 1, which lets the
            // adapter tell the two kinds apart.
            int type = 1;
            int icon = getIconResource(message.getEventType());
            String title = message.getTitle();
            String detail = message.getDetail();
            String time = formatTime(timestamp);
            items.add(new ObservationItem(type, icon, title, detail, time));
        }
        return items;
    }

    /**
     * A parse failure is only logged; showMessages is not called, so the list gets no adapter.
     */
    private void parseMessages(String data) {
        try {
            Gson gson = new Gson();
            MessageResponse response = gson.fromJson(data, MessageResponse.class);
            showMessages(response);
        } catch (JsonParseException e) {
            Timber.e(e);
        }
    }

    /**
     * The id is stored under "station_id", the key onViewCreated reads it back from.
     */
    public static MessagesFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("station_id", id);

        MessagesFragment fragment = new MessagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showMessages(MessageResponse response) {
        // The network reply can arrive after the fragment is detached; returning here keeps
        // getContext() and the views from being used then.
        if (!isAdded()) {
            return;
        }

        ListSpacing spacing = TimeZoneUtils.createListSpacing(
                getContext(), 0, 1, R.color.list_divider);
        spacing.setSpacing(0);
        List<MessageEntry> messages = response.getMessages();
        if (messages != null) {
            // Sorts the response's own list in place by MessageEntry's natural order; headers
            // group correctly only if that order keeps entries from the same day next to each
            // other.
            Collections.sort(messages);
        } else {
            // With no messages the adapter receives an empty item list.
            messages = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(spacing);
        recyclerView.setAdapter(new ObservationListAdapter(buildItems(messages)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        emptyView = view.findViewById(R.id.text_empty);
        recyclerView = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments stationId stays 0 and the device time zone is kept.
        if (getArguments() != null) {
            stationId = getArguments().getInt("station_id");
            timeZone = TimeZoneUtils.getTimeZoneForStation(getContext(), stationId);
        }

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        TimeZoneUtils.setupToolbar(activity, toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        emptyView.setText(R.string.messages_empty);

        // Issued only after timeZone is set, so every formatter created while building rows uses
        // the station's zone; the reply is passed to parseMessages as a string.
        WeatherApi.fetchNotifications(
                getContext(),
                stationId,
                AuthSession.getInstance().getAccessToken(),
                MessagesFragment.this::parseMessages);

        super.onViewCreated(view, savedInstanceState);
    }
}
