/*
 * Base fragment that wires a custom toolbar into its content layout. In onViewCreated it looks up
 * the toolbar and its title-row views, installs the toolbar as the action bar of a hosting
 * AppCompatActivity, and blanks the built-in title. Subclasses then use the setters to change the
 * custom title text, icon, arrow and click handling. The views are lateinit and are assigned only
 * in onViewCreated, so every setter except setHomeAsUpEnabled throws if called before it. The
 * layout must contain all five looked-up ids.
 */
package com.braravio.smartweather.presentation.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.braravio.smartweather.R

open class ToolbarFragment(
    contentLayoutId: Int
) : Fragment(contentLayoutId) {

    private lateinit var tvToolbarTitle: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var ivTitleIcon: ImageView
    private lateinit var llToolbarRow: LinearLayout

    lateinit var toolbar: Toolbar

    /**
     * Does nothing when the host is not an AppCompatActivity or has no action bar.
     */
    fun setHomeAsUpEnabled(enabled: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        tvToolbarTitle = view.findViewById(R.id.toolbar_title)
        ivArrow = view.findViewById(R.id.iv_down_arrow)
        ivTitleIcon = view.findViewById(R.id.title_icon)
        llToolbarRow = view.findViewById(R.id.ll_tool_bar_row)

        val activity = activity as? AppCompatActivity
        if (activity != null) {
            activity.setSupportActionBar(toolbar)

            // The built-in title is cleared so that only the custom title TextView shows text.
            activity.supportActionBar?.setTitle("")
        }

        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true)
    }

    fun setTitleIcon(resourceId: Int) {
        ivTitleIcon.setImageResource(resourceId)
    }

    fun setTitleIconVisibility(visibility: Int) {
        ivTitleIcon.visibility = visibility
    }

    fun setArrowVisibility(visibility: Int) {
        ivArrow.visibility = visibility
    }

    /**
     * The same listener goes on the text, the arrow and the whole row, so a tap anywhere in the
     * title area fires it.
     */
    fun setOnTitleClickListener(listener: View.OnClickListener) {
        tvToolbarTitle.setOnClickListener(listener)
        ivArrow.setOnClickListener(listener)
        llToolbarRow.setOnClickListener(listener)
    }

    /**
     * Takes a string resource id; the overload below takes literal text.
     */
    fun setTitle(resourceId: Int) {
        tvToolbarTitle.setText(resourceId)
    }

    fun setTitle(title: String) {
        tvToolbarTitle.text = title
    }
}
