package app.base.core.config;

import app.base.core.context.ContextHolder;

import com.garlarix.R;

/**
 * The distribution channel this build was made for.
 */
public final class ChannelConfig {

    public static String channelId = ContextHolder.application.getString(R.string.channel_id);

    private ChannelConfig() {
    }
}
