/*
 * Declares how a strategy's value is looked up from a StrategyInfo, and supplies a built-in
 * DEFAULT lookup. DEFAULT builds a string-keyed table of fixed values on first use, mostly Boolean
 * true plus a few Integer settings. For category 1 it answers three option indexes with true
 * before the table is consulted. For any other request it joins the info's name and option into a
 * key and returns the table entry, or null.
 */
package com.sina.weibo.player.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.annotation.StrategyInfo;

import java.util.HashMap;
import java.util.Map;

public interface OptionsProvider {
    /**
     * Returns an Object, so a caller must check or cast to the type it expects: DEFAULT returns
     * Boolean, Integer or null.
     */
    Object getValue(@NonNull StrategyInfo info);

    /**
     * Shared lookup used when no other provider is supplied; its table is kept for the life of the
     * class.
     */
    OptionsProvider DEFAULT = new OptionsProvider() {

        // Stays null until the first getValue call, which fills it through ensureAB.
        private Map<String, Object> abs = null;

        private final void ensureAB() {
            if (abs == null) {
                // The initial capacity of 80 is more than the number of entries added below, so
                // filling the table does not trigger a resize.
                abs = new HashMap<>(80);
                abs.put("video_hardware_decode", true);
                abs.put("video_hardware_decode_uid", true);
                abs.put("video_hardware_hevc_uid", true);
                abs.put("video_hardware_accurate_seek", true);
                abs.put("video_play_strategy_enabled", true);
                abs.put("video_seek_optimization", true);
                abs.put("video_drop_nonref_frame", true);
                abs.put("video_early_abort_to_error", true);
                abs.put("video_bandwidth_measure", true);
                abs.put("video_whole_link_log_enable", true);
                // Stored as an Integer: 256 * 1024 = 262144, not a Boolean like most entries.
                abs.put("video_tcp_recv_buff_size", 256 * 1024);
                abs.put("video_seek_rebuffer_opt", true);
                abs.put("video_max_buffer_duration_enabled", true);
                abs.put("video_dns_callback_enabled", true);
                abs.put("video_dash_playback", true);
                abs.put("media_downloader_enabled", true);
                abs.put("media_weibo_cache_in_wrapper", true);
                abs.put("video_firstframe_workflow_stat_enable", true);
                abs.put("video_player_raw_log", true);
                abs.put("player_opt_seek_complete_msg", true);
                abs.put("video_android_device_info_enable", true);
                abs.put("video_check_log_route_enable", true);
                abs.put("video_player_http_dns_enabled", true);
                abs.put("video_buffering_statistic_enable", true);
                abs.put("video_pkt_buffer_limit_enable", true);
                abs.put("video_accurate_seek_sync_enable", true);
                abs.put("video_first_frame_sync_enable", true);
                abs.put("video_cache_try_lock_enable", true);
                //播放器启动期间优化开关和动态设置值
                abs.put("video_start_opt_enable", true);
                // These two start settings are Integers (1500 and 3000), so a caller reading them
                // must not cast to Boolean.
                abs.put("video_start_first_high_wm", 1500);
                abs.put("video_start_next_high_wm", 3000);

                //audiotrack养成低buffer的控制开关
                abs.put("audio_track_pause_minsize", true);
                abs.put("video_start_time_limit_threshold", 300);
                abs.put("video_audio_sonic_enable",true);
                abs.put("video_dash_abr_enabled",true);
                 /* ab 测试 */
                abs.put("video_dash_abr_switch_history_test_enable",true);

                // Entries with numeric values (81, 9 and 5) come back as Integers from getValue.
                abs.put("video_dash_abr_bandwidth_ratio",81);
                abs.put("video_dash_abr_abandon_waittime",9);
                abs.put("video_dash_abr_switch_history_wait_segment",5);

                abs.put("video_mov_box_invalid_size",true);
                abs.put("report_mov_atom_trace_disable",true);
                abs.put("video_dash_debug_abtest",true);
                abs.put("video_enable_mediacodec_opengl_render",true);

                abs.put("wbmd_cronet_engine_enabled", true);
                abs.put("wbmd_stall_analysis", true);
                abs.put("wbmd_v2_enabled", true);
                abs.put("wbmd_cronet_reset_on_net_change", true);

                abs.put("feature_httpdns_android_ipv6_enable", true);

                abs.put("feature_httpdns_android_local_store_enable", true);

                abs.put("feature_httpdns_android_connect_timeout_enable", true);

                abs.put("feature_cronet_disable_auto_clear_httpdns_cache", true);

                abs.put("feature_httpdns_disable_local_dns_upload_for_network_request", true);

                abs.put("feature_httpdns_enable_asynchronous_localdns_lookup", true);
            }
        }

        @Override
        public Object getValue(@NonNull StrategyInfo info) {
            // Builds the table on the first call, so getValue never reads a null map.
            ensureAB();
            // These options are always enabled in category 1
            if (info.category == 1) {
                // These three indexes return true in category 1 whatever the table holds; in any
                // other category they fall through to the name lookup.
                if (info.index == PlayerOptionConstant.OPTIMIZE_PLAYER_BUFFER
                        || info.index == PlayerOptionConstant.ENABLE_CRONET
                        || info.index == PlayerOptionConstant.ENABLE_HTTP_DNS_REALTIME) {
                    return true;
                }
            }
            // The option part is appended only when it is non-empty. For example, a name
            // "video_dash_abr" with option "_enabled" gives the key "video_dash_abr_enabled", and
            // the same name with a null or empty option gives just "video_dash_abr".
            String key = info.name + (!TextUtils.isEmpty(info.option) ? info.option : "");
            if (!TextUtils.isEmpty(key)) {
                // Keys not in the table give null, so callers must treat null as "no default".
                return abs.get(key);
            }
            // Reached only when the joined key is empty, which needs an empty name and an empty
            // option.
            return null;
        }
    };
}
