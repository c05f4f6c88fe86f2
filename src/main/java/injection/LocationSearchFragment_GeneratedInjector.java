package injection;

import com.braravio.smartweather.presentation.locationlist.LocationSearchFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface LocationSearchFragment_GeneratedInjector {
   void injectLocationSearchFragment(LocationSearchFragment fragment);
}
