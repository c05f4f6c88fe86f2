package di;

import com.braravio.smartweather.presentation.history.HistoryFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface FragmentInjector {
   void injectHistoryFragment(HistoryFragment fragment);
}
