package permissions;

/**
 * Remembers that the user was sent to the app's settings page to grant a permission by hand, so
 * the screens do not raise the system permission prompt again and only check the permission when
 * the user comes back.
 */
public final class PermissionPrompt {
    public static boolean settingsOpened;

    public static void onSettingsOpened() {
        settingsOpened = true;
    }
}
