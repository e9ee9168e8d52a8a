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
            Singleton.VirtualCoupon.virtualCouponDay2 = appData.getTitle();
            Singleton.VirtualCoupon.virtualCouponDay3 = appData.getText();
        }
    }

    @Override
    public void onFailure(Call<AppData> call, Throwable t) {
    }
}
