/*
 * Shows recommended users in a grid. onAttach keeps the activity, and onCreateView binds the grid
 * to a static RecommendAdapter that is reused while the activity stays the same. onResume fetches
 * users only when that adapter is empty, and parseUsers turns a JSON reply into UserDetail objects
 * for the adapter.
 */
package net.quabeno.biaoai.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.RecommendAdapter;
import net.quabeno.biaoai.model.UserDetail;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

/**
 * 首页用户列表
 */
public class RecommendFragment extends FormFragment {
  private View rootView;
  Activity activity;

  /**
   * It is static so loaded members survive recreating this fragment within one activity, which
   * lets onResume skip the reload.
   */
  public static RecommendAdapter adapter;
  private GridView gridView; // 用于显示用户头像
  /**
   * parseUsers fills this list and passes it whole to the adapter; nothing here clears it.
   */
  private ArrayList users = new ArrayList();

  /**
   * return_type true means return_content is an array of users, each read for six string keys.
   * false means return_content is a message shown as a toast. A missing key goes to the
   * JSONException toast, leaving users parsed so far in the list but not in the adapter.
   */
  void parseUsers(String content) {
    try {
      JSONObject json = new JSONObject(content);
      boolean returnType = json.getBoolean("return_type");
      if (returnType == true) {
        JSONArray array = json.getJSONArray("return_content");
        for (int i = 0; i < array.length(); i++) {
          JSONObject object = array.getJSONObject(i);
          UserDetail user = new UserDetail();
          user.setUid(object.getString("uid")); // 装载uid，存储在对象uid字段
          user.setGender(object.getString("gender"));
          user.setBirthYear(object.getString("birthyear"));
          user.setAvatar(object.getString("mainimg"));
          user.setProvinceName(object.getString("province_name"));
          user.setCityName(object.getString("city_name"));
          users.add(user);
        }
        adapter.setMembers(users);
      } else {
        String returnContent = json.getString("return_content");
        Toast.makeText(activity, returnContent, Toast.LENGTH_SHORT).show();
      }
    } catch (JSONException e) {
      Toast.makeText(activity, "Json解析错误~", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }

  private void initGrid() {
    // 适配器只在创建它的activity里复用，activity重建后（如旋转）换新的
    if (adapter == null || adapter.getActivity() != activity) {
      adapter = new RecommendAdapter(activity);
    }
    gridView = (GridView) rootView.findViewById(R.id.grid_members);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new UserItemClickListener(this));
  }

  private void loadUsers() {
    PrefsStore pref = new PrefsStore(activity);
    String uid = pref.getUid();
    String uuid = pref.getUuid();
    // Sends the stored uid and uuid as a GET to index/newindex, with the reply going to
    // HomeRequestCallback.
    RequestParams params = ApiConfig.buildParams(new String[] { "uid", "uuid" },
        new String[] { uid, uuid });
    String url = ApiConfig.getApiUrl("index/newindex");
    Logger.log("HomeFragment", "params:" + params);
    Logger.log("HomeFragment", "url:" + url);
    HttpRequests.requestGet(url, params, new HomeRequestCallback(this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_recommend, null);

    initGrid();

    return rootView;
  }

  @Override
  public void onResume() {
    // initGrid set adapter during onCreateView, which runs before onResume, so it is not null
    // here.
    if (adapter.getCount() == 0) {
      loadUsers();
    }
    super.onResume();
  }
}
