/*
 * Reports zone data to the server. `run` first gathers app details, device details and
 * setting-gated identifiers into one query-parameter map. It then builds a JSON body holding a
 * timestamp, the trigger code and reason, the previous trigger and format when the trigger is not
 * `UNKNOWN_ZONE`, and the zones array. It wraps both in a POST request with a primary and a backup
 * URL and submits it through `b_3.n` as an anonymous `y`. The four fields are set once in the
 * constructor and only read in `run`.
 */
package com.applovin.impl.sdk.d;

import com.applovin.impl.sdk.utils.JsonUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes the name "TaskFlushZones", the `sdk` argument and `false` to the `a` superclass; `run`
 * depends on the inherited `b_3`, `c_3` and `a_3` members.
 */
public class q extends a {

    /**
     * Trigger zone: compared against `UNKNOWN_ZONE` to decide which body keys are written, and
     * always the source of `trigger_code` and `trigger_reason`.
     */
    public final com.applovin.impl.sdk.ad.f.b a;
    /**
     * Read only when the trigger is not `UNKNOWN_ZONE`, to fill `previous_trigger_code` and
     * `previous_trigger_reason`.
     */
    public final com.applovin.impl.sdk.ad.f.b c;
    /**
     * Written into the body under "zones" as given, with no filtering here.
     */
    public final JSONArray d_4;
    /**
     * Its label is sent as "format" only when the trigger is not `UNKNOWN_ZONE`.
     */
    public final MaxAdFormat e;

    public q(com.applovin.impl.sdk.ad.f.b triggerZone, com.applovin.impl.sdk.ad.f.b previousZone, JSONArray jsonArray, MaxAdFormat format, com.applovin.impl.sdk.k sdk) {
        super("TaskFlushZones", sdk, false);

        this.a = triggerZone;
        this.c = previousZone;
        this.d_4 = jsonArray;
        this.e = format;
    }

    @Override
    public void run() {
        com.applovin.impl.sdk.l.b appInfo = b_3.q_2.f_2;

        // Initial capacity 9 matches the nine app keys below, but the map keeps growing as device
        // and setting values are merged in later.
        Map<String, String> queryParams = new HashMap<String, String>(9);
        queryParams.put("app_name", appInfo.a);
        // Text values pass through `n.e` before insertion, while numeric and boolean fields are
        // turned into strings with `String.valueOf`.
        queryParams.put("app_version", com.applovin.impl.sdk.utils.n.e(appInfo.b));
        queryParams.put("package_name", com.applovin.impl.sdk.utils.n.e(appInfo.c));
        queryParams.put("installer_name", com.applovin.impl.sdk.utils.n.e(appInfo.d));
        queryParams.put("tg", String.valueOf(appInfo.e));
        queryParams.put("debug", String.valueOf(appInfo.f));
        queryParams.put("test_ads", String.valueOf(appInfo.h));
        queryParams.put("ia", String.valueOf(appInfo.g));
        queryParams.put("sdk_version", AppLovinSdk.VERSION);

        com.applovin.impl.sdk.l.d deviceInfo = b_3.q_2.c();

        // Collected separately and merged into `queryParams` in one `putAll` after all the
        // optional device keys are decided.
        Map<String, String> deviceInfoMap = new HashMap<String, String>(64);
        deviceInfoMap.put("platform", com.applovin.impl.sdk.utils.n.e(deviceInfo.a));
        deviceInfoMap.put("api_level", String.valueOf(deviceInfo.c));
        deviceInfoMap.put("model", com.applovin.impl.sdk.utils.n.e(deviceInfo.d));
        deviceInfoMap.put("locale", com.applovin.impl.sdk.utils.n.e(deviceInfo.k.toString()));
        deviceInfoMap.put("brand", com.applovin.impl.sdk.utils.n.e(deviceInfo.e));
        deviceInfoMap.put("brand_name", com.applovin.impl.sdk.utils.n.e(deviceInfo.f_2));
        deviceInfoMap.put("hardware", com.applovin.impl.sdk.utils.n.e(deviceInfo.g));
        deviceInfoMap.put("revision", com.applovin.impl.sdk.utils.n.e(deviceInfo.h));
        deviceInfoMap.put("os", com.applovin.impl.sdk.utils.n.e(deviceInfo.b));
        deviceInfoMap.put("orientation_lock", deviceInfo.l);
        deviceInfoMap.put("country_code", com.applovin.impl.sdk.utils.n.e(deviceInfo.i));
        deviceInfoMap.put("carrier", com.applovin.impl.sdk.utils.n.e(deviceInfo.j));
        deviceInfoMap.put("tz_offset", String.valueOf(deviceInfo.r));
        deviceInfoMap.put("aida", String.valueOf(deviceInfo.O));
        deviceInfoMap.put("adr", String.valueOf(deviceInfo.t));
        deviceInfoMap.put("volume", String.valueOf(deviceInfo.x));
        deviceInfoMap.put("sb", String.valueOf(deviceInfo.y));
        deviceInfoMap.put("sim", String.valueOf(deviceInfo.A));
        deviceInfoMap.put("gy", String.valueOf(deviceInfo.B));
        deviceInfoMap.put("is_tablet", String.valueOf(deviceInfo.C));
        deviceInfoMap.put("tv", String.valueOf(deviceInfo.D));
        deviceInfoMap.put("vs", String.valueOf(deviceInfo.E));
        deviceInfoMap.put("lpm", String.valueOf(deviceInfo.F));
        deviceInfoMap.put("fs", String.valueOf(deviceInfo.H));
        deviceInfoMap.put("tds", String.valueOf(deviceInfo.I));
        deviceInfoMap.put("fm", String.valueOf(deviceInfo.J.b));
        deviceInfoMap.put("tm", String.valueOf(deviceInfo.J.a));
        deviceInfoMap.put("lmt", String.valueOf(deviceInfo.J.c));
        deviceInfoMap.put("lm", String.valueOf(deviceInfo.J.d));
        deviceInfoMap.put("rat", String.valueOf(deviceInfo.K));
        deviceInfoMap.put("adns", String.valueOf(deviceInfo.m));
        deviceInfoMap.put("adnsd", String.valueOf(deviceInfo.n));
        deviceInfoMap.put("xdpi", String.valueOf(deviceInfo.o));
        deviceInfoMap.put("ydpi", String.valueOf(deviceInfo.p));
        deviceInfoMap.put("screen_size_in", String.valueOf(deviceInfo.q));
        deviceInfoMap.put("af", String.valueOf(deviceInfo.v));
        deviceInfoMap.put("font", String.valueOf(deviceInfo.w));
        deviceInfoMap.put("bt_ms", String.valueOf(deviceInfo.R));
        deviceInfoMap.put("wvvc", String.valueOf(deviceInfo.s));
        deviceInfoMap.put("mute_switch", String.valueOf(deviceInfo.S));

        // "so" and "kb" are added only when `n.b` accepts the raw value; otherwise the key is
        // absent.
        if (com.applovin.impl.sdk.utils.n.b(deviceInfo.G)) {
            deviceInfoMap.put("so", com.applovin.impl.sdk.utils.n.e(deviceInfo.G));
        }

        // "da" and "dm" are sent only for positive values: a value of 0 or below leaves the key
        // out entirely.
        if (deviceInfo.P > 0) {
            deviceInfoMap.put("da", String.valueOf(deviceInfo.P));
        }

        if (deviceInfo.Q > 0) {
            deviceInfoMap.put("dm", String.valueOf(deviceInfo.Q));
        }

        // "ua", "cuid" and "persisted_data" go through `q.a` with the target map instead of a
        // direct `put`.
        com.applovin.impl.sdk.utils.q.a("ua", com.applovin.impl.sdk.utils.n.e(deviceInfo.z), deviceInfoMap);

        // "act" and "acm" are both written only when `u` is non-null; "acm" reads
        // `deviceInfo.u.b`, the same object held in `aci`.
        com.applovin.impl.sdk.l.c aci = deviceInfo.u;
        if (aci != null) {
            deviceInfoMap.put("act", String.valueOf(aci.a));
            deviceInfoMap.put("acm", String.valueOf(deviceInfo.u.b));
        }

        // Each nullable `Boolean` is added only when set, so an unknown value is omitted rather
        // than sent as the text "null".
        Boolean huc = deviceInfo.L;
        if (huc != null) {
            deviceInfoMap.put("huc", huc.toString());
        }

        Boolean aru = deviceInfo.M;
        if (aru != null) {
            deviceInfoMap.put("aru", aru.toString());
        }

        Boolean dns = deviceInfo.N;
        if (dns != null) {
            deviceInfoMap.put("dns", dns.toString());
        }

        if (com.applovin.impl.sdk.utils.n.b(deviceInfo.T)) {
            deviceInfoMap.put("kb", com.applovin.impl.sdk.utils.n.e(deviceInfo.T));
        }

        queryParams.putAll(deviceInfoMap);
        // The `sdk_key` parameter is left out whenever setting `eA` is true.
        if (!b_3.a(com.applovin.impl.sdk.b.b.eA).booleanValue()) {
            queryParams.put("sdk_key", b_3.c);
        }
        queryParams.put("api_did", b_3.a(com.applovin.impl.sdk.b.b.P));
        // Any `Throwable` from the advertising-info lookup is logged through `c_3` and the request
        // continues. Keys already put before the failure stay in the map.
        try {
            com.applovin.impl.sdk.l.a adInfo = b_3.q_2.e();
            String idfa = adInfo.b;
            if (com.applovin.impl.sdk.utils.n.b(idfa)) {
                queryParams.put("idfa", idfa);
            }
            queryParams.put("dnt", Boolean.toString(adInfo.a));
        } catch (Throwable th) {
            c_3.a(a_3, Boolean.TRUE, "Failed to populate advertising info", th);
        }
        // Each identifier is gated by its own setting (`dD`, `dG`, `dI`), so any combination of
        // them may be present.
        if (b_3.a(com.applovin.impl.sdk.b.b.dD).booleanValue()) {
            com.applovin.impl.sdk.utils.q.a("cuid", b_3.u.b_3, queryParams);
        }
        if (b_3.a(com.applovin.impl.sdk.b.b.dG).booleanValue()) {
            queryParams.put("compass_random_token", b_3.u.c);
        }

        if (b_3.a(com.applovin.impl.sdk.b.b.dI).booleanValue()) {
            queryParams.put("applovin_random_token", b_3.u.d_3);
        }

        queryParams.put("sc", com.applovin.impl.sdk.utils.n.e(b_3.a(com.applovin.impl.sdk.b.b.U)));
        queryParams.put("sc2", com.applovin.impl.sdk.utils.n.e(b_3.a(com.applovin.impl.sdk.b.b.V)));
        queryParams.put("sc3", com.applovin.impl.sdk.utils.n.e(b_3.a(com.applovin.impl.sdk.b.b.W)));
        queryParams.put("server_installed_at", com.applovin.impl.sdk.utils.n.e(b_3.a(com.applovin.impl.sdk.b.b.X)));

        com.applovin.impl.sdk.utils.q.a("persisted_data", com.applovin.impl.sdk.utils.n.e(b_3.a(com.applovin.impl.sdk.b.d.y)), queryParams);

        JSONObject body = new JSONObject();
        // Whole seconds by truncation, e.g. 5,999 ms gives 5.
        JsonUtils.b(body, "ts_s", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), b_3);
        // With an `UNKNOWN_ZONE` trigger the body carries only `ts_s`, `trigger_code`,
        // `trigger_reason` and `zones`; otherwise `format` and both `previous_trigger_*` keys are
        // added too.
        if (!com.applovin.impl.sdk.ad.f.b.UNKNOWN_ZONE.equals(a)) {
            JsonUtils.a(body, "format", e.getLabel(), b_3);
            JsonUtils.a(body, "previous_trigger_code", c.a(), b_3);
            JsonUtils.a(body, "previous_trigger_reason", c.b(), b_3);
        }
        JsonUtils.a(body, "trigger_code", a.a(), b_3);
        JsonUtils.a(body, "trigger_reason", a.b(), b_3);
        JsonUtils.a(body, "zones", d_4, b_3);

        // The same "1.0/flush_zones" path is joined to two base URLs taken from settings `eU` and
        // `eV`, giving the primary and backup endpoints.
        String url = com.applovin.impl.sdk.utils.h.a(b_3.a(com.applovin.impl.sdk.b.b.eU), "1.0/flush_zones", b_3);
        String backupUrl = com.applovin.impl.sdk.utils.h.a(b_3.a(com.applovin.impl.sdk.b.b.eV), "1.0/flush_zones", b_3);

        // The builder receives the primary URL in `b_3`, the backup in `c`, the query map in `d`,
        // the JSON body in `f`, the method in `a`, an empty `JSONObject` in `g`, and an int from
        // setting `eW` in `j`. The request is then built from it.
        com.applovin.impl.sdk.network.b.a requestBuilder = new com.applovin.impl.sdk.network.b.a<>(b_3);
        requestBuilder.b_3 = url;
        requestBuilder.c = backupUrl;
        requestBuilder.d = queryParams;
        requestBuilder.f = body;
        requestBuilder.a = "POST";
        requestBuilder.g = new JSONObject();
        requestBuilder.j = b_3.a(com.applovin.impl.sdk.b.b.eW).intValue();
        com.applovin.impl.sdk.network.b request = new com.applovin.impl.sdk.network.b<>(requestBuilder);

        // On success the response is cast to `JSONObject` and handed to `h.d` together with `b_3`.
        // The int-only callback has an empty body, so a failed request causes no further action
        // here.
        y requester = new y(request, b_3, false) {
            @Override
            public void a(Object jsonObject, int i) {
                com.applovin.impl.sdk.utils.h.d((JSONObject) jsonObject, b_3);
            }

            @Override
            public void a(int i) {

            }
        };
        // Both settings are attached to the requester before it is submitted below.
        requester.f = com.applovin.impl.sdk.b.b.aM;
        requester.g_2 = com.applovin.impl.sdk.b.b.aN;

        // Hands the requester to `b_3.n.a`; any response handling then occurs only in the
        // callbacks defined above.
        b_3.n.a(requester);
    }
}
