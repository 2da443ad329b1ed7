/*
 * Describes the app-wide injection graph. Its inject methods fill the fields of the app object,
 * tool views, the referrer receiver and the Facebook upsell dialog, while its accessor methods
 * hand out shared objects such as Config and PurchaseManager.
 */
package com.tornelix.pigment.injection;

import android.app.Application;

import com.tornelix.pigment.PigmentApp;
import com.tornelix.pigment.config.Config;
import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.InstallReferrerReceiver;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.data.coins.CoinRepository;
import com.tornelix.pigment.features.editor.tools.ToolView;
import com.tornelix.pigment.features.upsell.FacebookUpsellDialog;
import com.tornelix.pigment.system.Device;

public interface AppComponent {

    void inject(PigmentApp app);

    void inject(ToolView toolView);

    void inject(InstallReferrerReceiver installReferrerReceiver);

    void inject(FacebookUpsellDialog dialog);

    Config config();

    Application application();

    AnalyticsManager analyticsManager();

    Device device();

    PurchaseManager purchaseManager();

    CoinRepository coinRepository();

    /**
     * Supply the Application through application() before calling build(), since the graph's
     * Application-based bindings depend on it.
     */
    interface Builder {

        Builder application(Application app);

        AppComponent build();
    }
}
