package androidx.activity.result;

/**
 * See ActivityResultLauncher: a name in FakeAppUpdateManager's signatures, for the tests only.
 */
public final class IntentSenderRequest {
}
