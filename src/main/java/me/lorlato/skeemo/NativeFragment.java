/*
 * Shows a list screen whose ListView is backed by a BannerAdapter wrapped around an empty string
 * ArrayAdapter. When the fragment's arguments carry a "moment_id" other than "test", it asks the
 * adapter to fetch that moment as soon as the view is built.
 */
package me.lorlato.skeemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import me.lorlato.sdk.BannerAdapter;

public final class NativeFragment extends Fragment {

	/**
	 * Kept as a field so the adapter outlives onCreateView; it is rebuilt each time the view is
	 * created.
	 */
	private BannerAdapter momentAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.native_list_view_fragment, container, false);

		ListView poptartListView = (ListView) view.findViewById(R.id.listView);
		ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);

		momentAdapter = new BannerAdapter(getActivity(), adapter, 2);
		poptartListView.setAdapter(momentAdapter);

		Bundle args = getArguments();
		if (args != null) {
			// A missing key yields the "test" default, so no arguments, no "moment_id" and an
			// explicit "test" all skip the fetch.
			String momentId = args.getString("moment_id", "test");
			if (!momentId.equals("test")) {
				momentAdapter.fetchMoment(momentId, null);
			}
		}
		return view;
	}

	/**
	 * Only delegates; momentAdapter is not released here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
