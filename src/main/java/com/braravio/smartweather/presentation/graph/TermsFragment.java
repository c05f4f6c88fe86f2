/*
 * Shows the terms screen. In onCreateView the fragment inflates fragment_terms, binds its views,
 * builds the agreement text with two tappable links and sets up the toolbar. The Next button,
 * wired through TermsFragment_ViewBinding, opens LoginFragment flagged as a new user.
 * setupTermsText depends on the ButterKnife binding, so it must run after ButterKnife.bind.
 */
package com.braravio.smartweather.presentation.graph;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braravio.smartweather.R;
import com.braravio.smartweather.presentation.common.view.NextButton;
import com.braravio.smartweather.presentation.login.LoginFragment;

import app.core.ui.util.UiUtils;

public class TermsFragment extends Fragment {

    @BindView(R.id.btn_next)
    NextButton nextButton;

    @BindView(R.id.tv_terms)
    TextView tvTerms;

    public TermsFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the login screen for a new user.
     */
    private void openUserSetup() {
        // Setup bundle args
        Bundle bundle = new Bundle();
        // The newUser flag is set to true because this path is only reached from the terms
        // screen's Next button.
        bundle.putBoolean("newUser", true);

        // Setup fragment
        Fragment fragment = new LoginFragment();
        fragment.R3(bundle);

        // Puts LoginFragment in R.id.container.
        UiUtils.showFragment(fragment, V1(), R.id.container);
    }

    public static TermsFragment newInstance() {
        return new TermsFragment();
    }

    /**
     * Set up text formatting for terms text box.
     */
    private void setupTermsText() {
        // strings to build out the text box.
        String part1 = l2(R.string.wf_agreement_part_1);
        String part2 = l2(R.string.terms_of_service);
        String part3 = l2(R.string.and);
        String part4 = l2(R.string.privacy_policy);

        // Builds "part1 part2 part3 part4." in order, adding each link span right after its text.
        // This works because start = length − part length holds only while that part is the last
        // text appended.
        SpannableStringBuilder builder = new SpannableStringBuilder(part1);

        // Terms of Service link.
        builder.append(" ");
        builder.append(part2);
        // Spans the text just appended. For example, a 10-character part1, one space and a
        // 16-character part2 give a length of 27, so the span covers 11 to 27. On a tap it opens
        // terms_url.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = l2(R.string.terms_url);
                UiUtils.openUrl(J1(), url);
            }
        }, builder.length() - part2.length(), builder.length(), 0);

        builder.append(" ");
        builder.append(part3);
        builder.append(" ");
        // The privacy span is set right after part4, before the trailing period, so the period
        // stays outside the link.
        builder.append(part4);

        // Privacy Policy link.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = l2(R.string.privacy_policy_url);
                UiUtils.openUrl(J1(), url);
            }
        }, builder.length() - part4.length(), builder.length(), 0);

        // The period is appended after both spans. The LinkMovementMethod set next is what sends
        // taps to the ClickableSpans, and without it the links would not respond.
        builder.append(".");

        // Make the links clickable.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());

        // Set the text.
        tvTerms.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_terms, container, false);

        // Binding must come first, because setupTermsText writes to tvTerms, which is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);

        // Set up terms text box.
        setupTermsText();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The cast requires the value from J1 to be an AppCompatActivity, or it throws
        // ClassCastException.
        UiUtils.setupToolbar((AppCompatActivity) J1(), toolbar);

        toolbarTitle.setText(R.string.terms_conditions);

        return view;
    }

    @OnClick(R.id.btn_next)
    void onNextClick() {
        openUserSetup();
    }

}
