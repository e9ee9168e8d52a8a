/*
 * Shows one menu's tips as a plain text list. Creating the view asks the activity's apiService for
 * the menu, passing its signatureHash, and enqueues this fragment as the Retrofit callback. When a
 * body arrives, an ArrayAdapter turns each Guess into one row through its toString. A failed call
 * or a missing body leaves the list without an adapter, so it stays empty.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bettingtips.ryze.R;
import com.ixvovel.bettingtips.model.Guess;
import com.ixvovel.bettingtips.view.MainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MainFragment extends Fragment implements Callback<List<Guess>> {
    /**
     * Menu number sent to getGuess; MainActivityClickListener passes 0 to 3 here.
     */
    private final int selectedMenu;
    private ListView list;

    public MainFragment(int selectedMenu) {
        this.selectedMenu = selectedMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the same object is kept for onResponse and
        // returned as the fragment's view.
        list = (ListView) inflater.inflate(R.layout.fragment_main, container, false);
        MainActivity activity = (MainActivity) requireActivity();
        activity.apiService.getGuess(selectedMenu, activity.signatureHash).enqueue(this);
        return list;
    }

    @Override
    public void onResponse(Call<List<Guess>> call, Response<List<Guess>> response) {
        if (response.body() != null) {
            list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, response.body()));
        }
    }

    @Override
    public void onFailure(Call<List<Guess>> call, Throwable t) {
    }
}
