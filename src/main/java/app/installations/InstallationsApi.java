package app.installations;

import com.google.firebase.installations.InstallationTokenResult;

import o3.WidgetConfig;

/**
 * Интерфейс для взаимодействия с Firebase Installations API.
 */
public interface InstallationsApi {

    /**
     * Таск для получения идентификатора инсталляции.
     */
    WidgetConfig<String> getId();

    /**
     * Таск для получения аутентификационного токена.
     */
    WidgetConfig<InstallationTokenResult> getToken(boolean forceRefresh);
}
