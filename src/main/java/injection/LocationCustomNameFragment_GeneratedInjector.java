package injection;

import com.braravio.smartweather.presentation.locationlist.LocationCustomNameFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface LocationCustomNameFragment_GeneratedInjector {
   void injectLocationCustomNameFragment(LocationCustomNameFragment fragment);
}
