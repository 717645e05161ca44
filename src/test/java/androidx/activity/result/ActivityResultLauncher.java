package androidx.activity.result;

/**
 * Named by FakeAppUpdateManager's signatures but absent from androidx.activity 1.0, which the app
 * uses: lets the tests subclass the fake. Nothing calls it.
 */
public abstract class ActivityResultLauncher<I> {
}
