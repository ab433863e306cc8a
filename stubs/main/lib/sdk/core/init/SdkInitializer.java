/*
 * Stand-in for the dynamic SDK's initializer (lib.sdk.core.init), outside code that no registry
 * serves. Not the SDK's code: it only keeps the name the application initializes it with.
 */
package lib.sdk.core.init;

public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public String name;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(String name) {
        this.name = name;
    }
}
