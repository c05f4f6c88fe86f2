/*
 * Runs two shared views inside a bare AppCompatActivity under Robolectric. InAppNotificationView
 * is built from a generated AttributeSet carrying its title, shown for 3000 ms, and the main
 * looper clock is moved 5 s ahead to reach its hide. EditTextDialogFragment is shown through the
 * fragment manager, its field is edited, and its positive button is pressed, with the callback
 * collecting the text. Idling the looper between steps lets queued work such as the fragment
 * transaction and the delayed hide run.
 */
package com.braravio.smartweather.presentation.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.EditTextDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shared views: the in-app notice shows its title and hides itself after the given time; the
 * text dialog hands the edited text to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonViewsTest {

    @Test
    public void notificationShowsItsTitleThenHidesAfterTheGivenTime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The title is supplied as an attribute, so the view gets it without a layout file.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.notificationTitle, "Station offline")
                .build();
        InAppNotificationView notice = new InAppNotificationView(activity, attrs);
        // onFinishInflate normally runs only after XML inflation, so it is called by hand for a
        // view built in code.
        notice.onFinishInflate();
        activity.setContentView(notice);

        notice.showTemporarily(3000);
        TextView title = notice.findViewById(R.id.title);
        assertEquals("Station offline", title.getText().toString());
        View warning = notice.findViewById(R.id.view_connection_state_warning);
        assertEquals(View.VISIBLE, warning.getVisibility());

        // Advances the paused main looper's clock by 5 s, so anything scheduled within that time,
        // such as the 3000 ms hide, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void textDialogReturnsTheEditedText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstanceWithText(
                "Name", "Station name", "Backyard", InputType.TYPE_CLASS_TEXT);
        dialog.setCallback(results::add);
        // show commits a fragment transaction, so the dialog exists only after the looper idles.
        dialog.show(activity.getSupportFragmentManager(), "name");
        shadowOf(Looper.getMainLooper()).idle();

        // The cast expects the fragment's dialog to be a platform AlertDialog.
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        EditText field = shown.findViewById(R.id.dialog_edit_text_field);
        // The field starts with the text given to newInstanceWithText.
        assertEquals("Backyard", field.getText().toString());
        field.setText("Front yard");
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // results records every callback call, so a list with one entry also shows the callback
        // fired exactly once.
        assertEquals(List.of("Front yard"), results);
    }
}
