package injection;

import com.braravio.smartweather.presentation.locationlist.LocationListFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface LocationListFragment_GeneratedInjector {
   void injectLocationListFragment(LocationListFragment fragment);
}
