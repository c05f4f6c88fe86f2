package injection;

import com.braravio.smartweather.presentation.arbitraryhome.ArbitraryHomeFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface FragmentInjector {
   void inject(ArbitraryHomeFragment fragment);
}
