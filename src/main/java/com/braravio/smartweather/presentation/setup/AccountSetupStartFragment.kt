/*
 * Shows the first account-setup screen. Its buttons lead to new-user registration or sign-in. Its
 * explanation text is clickable and opens a learn-more web view. The root view takes system-bar
 * insets as margins. setupLearnMoreLink must run after the binding is inflated, because it writes
 * into the binding's secondary button.
 */
package com.braravio.smartweather.presentation.setup

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.CardItemBinding
import com.braravio.smartweather.R

class AccountSetupStartFragment : Fragment() {

    private var binding: CardItemBinding? = null

    /**
     * System-bar insets become margins on the root. Returning CONSUMED stops them from reaching
     * child views.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            .let { insets ->
                (v.layoutParams as ViewGroup.MarginLayoutParams).let { mlp ->
                    mlp.leftMargin = insets.left
                    mlp.topMargin = insets.top
                    mlp.rightMargin = insets.right
                    mlp.bottomMargin = insets.bottom

                    v.layoutParams = mlp
                }
            }
        return WindowInsetsCompat.CONSUMED
    }

    private fun setupLearnMoreLink() {
        val text = getString(R.string.setup_explanation)

        val spannable = SpannableStringBuilder(text)

        val clickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                findNavController().navigate(
                    AccountSetupStartFragmentDirections.createLearnMoreWebViewAction()
                )
            }
        }

        // At this point the builder holds only the explanation, so the range is 0 to text.length.
        // For a 40-character explanation the span covers 0 through 40, and the requirements text
        // appended afterwards is not clickable.
        spannable.setSpan(clickableSpan, spannable.length - text.length, spannable.length,
            0
        )

        spannable.append(" ")
        spannable.append(getString(R.string.setup_requirements))

        // Without LinkMovementMethod, touches would not be dispatched to the ClickableSpan.
        binding?.buttons?.secondaryButton2?.movementMethod = LinkMovementMethod.getInstance()
        binding?.buttons?.secondaryButton2?.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(inflater, container, false)

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, insets ->
            return@setOnApplyWindowInsetsListener applyWindowInsets(v, insets)
        }

        binding?.let {
            it.buttons.primaryButton.setText(R.string.action_new_user)
            // This plain text is replaced by the spannable that setupLearnMoreLink sets below.
            it.buttons.secondaryButton2.setText(R.string.setup_explanation)
            it.buttons.btnSignIn.apply {
                isVisible = true
                // OR-ing in the underline flag keeps the text's existing paint flags.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setDebouncedClickListener {
                    findNavController().navigate(
                        AccountSetupStartFragmentDirections.toSignIn()
                    )
                }
            }
            it.buttons.text1.setText(R.string.join_wfo)
            it.imageView.setImageResource(R.drawable.easter)
            it.subtitleText.setText(R.string.easier_than_you_think)
            it.titleText.setText(R.string.setup_completion_hint)

            it.buttons.primaryButton.setDebouncedClickListener {
                findNavController().navigate(
                    AccountSetupStartFragmentDirections.toNewUser()
                )
            }
        }

        setupLearnMoreLink()

        return binding?.root
    }

}
