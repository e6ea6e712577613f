package app.settings;

import B7.p_2;

import M7.D_2;
import M7.S_2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.q_2;

import o7.l_2;
import o7.z_2;

import u7.e_2;
import u7.h_2;

@e_2(
        c = "com.zipoapps.premiumhelper.ui.settings.SettingsFragment$setupAppVersionSection$1$1$1",
        f = "SettingsFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SetupAppVersionCoroutine extends h_2 implements p_2 {
    // The only state carried between create calls.
    public final com.zipoapps.premiumhelper.ui.settings.b_2 settingsFragment;

    public SetupAppVersionCoroutine(com.zipoapps.premiumhelper.ui.settings.b_2 settingsFragment, s7.d_2<? super SetupAppVersionCoroutine> completion) {
        super(2, (s7.d_2) completion);
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final s7.d_2<z_2> create(Object obj, s7.d_2<?> completion) {
        // Each call makes a fresh instance, so runs share only the fragment.
        return (s7.d_2<z_2>) (s7.d_2) new SetupAppVersionCoroutine(this.settingsFragment, (s7.d_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the new instance with z_2.a as its initial result.
        return ((SetupAppVersionCoroutine) (Object)
                create((D_2) obj, (s7.d_2<?>) obj2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        t7.a_2 suspended = t7.a_2.COROUTINE_SUSPENDED;
        l_2.b(object);
        q_2 requireActivity = this.settingsFragment.requireActivity();
        // Any other activity type is treated as absent.
        AppCompatActivity appCompatActivity = requireActivity instanceof AppCompatActivity ? (AppCompatActivity) requireActivity : null;
        // Without an AppCompatActivity nothing is launched and the coroutine just finishes.
        if (appCompatActivity == null) {
            return z_2.a;
        }
        com.zipoapps.premiumhelper.e_2 helper = com.zipoapps.premiumhelper.e_2.a_2.a();
        // Throws NullPointerException here if helper.B is null, before anything is launched.
        helper.B.getClass();
        S_2 dispatcher = S_2.b;
        // The launch is tied to the activity's scope, so the version work belongs to that
        // activity; this coroutine completes without waiting for it.
        A6.d_2.z(A6.d_2.v(appCompatActivity), dispatcher, null, new AppVersionActivityCoroutine(appCompatActivity, null), 2);
        return z_2.a;
    }
}
