package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the program's activities (the splash screen, the main screen through its Hilt base,
 * and the older settings, add-device and weather-service screens).
 */
public abstract class BaseActivity extends AppCompatActivity {
}
