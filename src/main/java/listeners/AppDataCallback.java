/*
 * Copies a fetched announcement's title and text into Singleton.VirtualCoupon for the main screen.
 * A missing body or a failed call leaves the earlier values in place, and at first those are empty
 * strings.
 */
package listeners;

import com.ixvovel.bettingtips.model.AppData;
import com.ixvovel.bettingtips.util.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppDataCallback implements Callback<AppData> {
    @Override
    public void onResponse(Call<AppData> call, Response<AppData> response) {
        AppData appData = response.body();
        if (appData != null) {
            Singleton.VirtualCoupon.announcementTitle = appData.getTitle();
            Singleton.VirtualCoupon.announcementText = appData.getText();
        }
    }

    @Override
    public void onFailure(Call<AppData> call, Throwable t) {
    }
}
