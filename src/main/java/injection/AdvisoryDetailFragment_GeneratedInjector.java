package injection;

import com.braravio.smartweather.presentation.advisory.AdvisoryDetailFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface AdvisoryDetailFragment_GeneratedInjector {
   void injectAdvisoryDetailFragment(AdvisoryDetailFragment fragment);
}
