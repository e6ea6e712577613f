/*
 * Suspend lambda that takes the fragment's host activity and, only when it is an
 * AppCompatActivity, launches AppVersionActivityCoroutine on the IO dispatcher in that activity's
 * lifecycle scope. invoke builds a fresh instance through create and runs it at once. The body
 * never suspends, so it returns Unit whether or not anything was launched.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(
        c = "com.zipoapps.premiumhelper.ui.settings.SettingsFragment$setupAppVersionSection$1$1$1",
        f = "SettingsFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SetupAppVersionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final com.zipoapps.premiumhelper.ui.settings.b_2 settingsFragment;

    public SetupAppVersionCoroutine(com.zipoapps.premiumhelper.ui.settings.b_2 settingsFragment, Continuation<? super SetupAppVersionCoroutine> completion) {
        // The 2 is the lambda's arity, matching the scope and continuation taken by invoke.
        super(2, (Continuation) completion);
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming value is ignored; the copy shares only the fragment reference.
        return (Continuation<Unit>) (Continuation) new SetupAppVersionCoroutine(this.settingsFragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts the new instance with Unit.INSTANCE as its initial result.
        return ((SetupAppVersionCoroutine) (Object)
                create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result holds a failure, it is rethrown here before any work is done.
        ResultKt.throwOnFailure(result);
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        FragmentActivity requireActivity = this.settingsFragment.requireActivity();
        AppCompatActivity appCompatActivity = requireActivity instanceof AppCompatActivity ? (AppCompatActivity) requireActivity : null;
        if (appCompatActivity == null) {
            return Unit.INSTANCE;
        }
        com.zipoapps.premiumhelper.e_2 helper = com.zipoapps.premiumhelper.e_2.a_2.a();
        helper.B.getClass();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Because the work is tied to the activity's lifecycle scope, it is cancelled when that
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(appCompatActivity), dispatcher, CoroutineStart.DEFAULT, new AppVersionActivityCoroutine(appCompatActivity, null));
        return Unit.INSTANCE;
    }
}
