package injection;

import com.braravio.smartweather.presentation.locationlist.LocationListMapFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface LocationListMapFragment_GeneratedInjector {
   void injectLocationListMapFragment(LocationListMapFragment fragment);
}
