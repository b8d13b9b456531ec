package com.midero.tkec.ui.home.dm;

import api.ApiResponse;

import app.home.list.MultiTypeAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c;
import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.base.Toolbar;

import request.ApiRequest;

import layouts.FragmentDmBinding;

import org.json.JSONObject;

import app.util.AppUtils;

import app.json.ExtraDataList;

public class DmFragment extends BaseFragment {

    // --------------------------------------------------------------------------------
    // Properties
    // --------------------------------------------------------------------------------
    public FragmentDmBinding binding = null;
    public MultiTypeAdapter adapter = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.logDebug("onCreateView " + getClass().getSimpleName());

        if (savedInstanceState != null)
            return null;

        View view = inflater.inflate(com.tkec.kuai3c.R.layout.fragment_dm, container, false);
        int missingId = com.tkec.kuai3c.R.id.rvContent;
        RecyclerView rvContent = (RecyclerView) c.c(view, com.tkec.kuai3c.R.id.rvContent);
        if (rvContent != null) {
            missingId = com.tkec.kuai3c.R.id.toolbar;
            Toolbar toolbar = (Toolbar) c.c(view, com.tkec.kuai3c.R.id.toolbar);
            if (toolbar != null) {
                RelativeLayout root = (RelativeLayout) view;
                binding = new FragmentDmBinding(rvContent, toolbar);
                setupToolbar(toolbar, 1);
                setTitle(getString(com.tkec.kuai3c.R.string.dm_title));

                // 建立 List
                adapter = new MultiTypeAdapter(this, 3);
                binding.rvContent.setLayoutManager(new LinearLayoutManager(DmFragment.this.getContext()));
                binding.rvContent.setAdapter(adapter);

                // 送出取得資料要求
                handleResponse(AppUtils.createGetRequest(getContext(), "home/dm", null, false));

                return view;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean handleErrorResponse(ApiResponse response) {
        if (!super.handleErrorResponse(response))
            return false;

        ApiRequest request = (ApiRequest) response.request;
        String strCmd = (String) request.path;
        if ((strCmd.compareToIgnoreCase("home/dm") == 0) && response.isSuccess()) {
            if (adapter != null) {
                JSONObject data = response.getData();
                ExtraDataList list = new ExtraDataList(1);
                list.array = null;
                if (data != null)
                    list.array = data.optJSONArray("list");
                adapter.items = list;
                adapter.notifyDataSetChanged();
            }
        }

        return true;
    }
}
