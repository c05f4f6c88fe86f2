package app.installations;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

/**
 * Интерфейс для взаимодействия с Firebase Installations API.
 */
public interface InstallationsApi {

    /**
     * Таск для получения идентификатора инсталляции.
     */
    Task<String> getId();

    /**
     * Таск для получения аутентификационного токена.
     */
    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
