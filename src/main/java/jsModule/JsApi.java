package jsModule;

import android.content.Context;

import com.belrozo.ntv.R;

/**
 * The game's bridge: the install channel and the Bytedance switch, from the app's own settings
 * (res/values), handed over at start.
 */
public class JsApi {
    private static String channel;
    private static boolean useBytedance;

    public static void init(Context context) {
        channel = context.getString(R.string.channel);
        useBytedance = context.getResources().getBoolean(R.bool.use_bytedance);
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean useBytedance() {
        return useBytedance;
    }
}
