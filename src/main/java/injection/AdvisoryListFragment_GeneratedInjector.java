package injection;

import com.braravio.smartweather.presentation.advisory.AdvisoryListFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface AdvisoryListFragment_GeneratedInjector {
   void injectAdvisoryListFragment(AdvisoryListFragment fragment);
}
