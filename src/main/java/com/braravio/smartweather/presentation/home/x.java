package com.braravio.smartweather.presentation.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped page state of the full-screen home: HomeFragment in state
 * {@link HomeFragment#STATE_FULL_SCREEN} sets the page to show when back is pressed.
 */
public class x extends ViewModel {

    private final MutableLiveData<Integer> currentPage = new MutableLiveData<>();

    public void setCurrentPage(int page) {
        currentPage.setValue(page);
    }

    public LiveData<Integer> getCurrentPage() {
        return currentPage;
    }
}
