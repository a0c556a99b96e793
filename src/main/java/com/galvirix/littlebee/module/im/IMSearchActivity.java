/*
 * Searches chat messages by keyword, in one room when a roomId extra is passed and across all
 * rooms otherwise. The screen opens on a grid of past searches loaded from SharedPreferences. A
 * keyboard search or a tap on a history term runs searchContent, which moves the term to the end
 * of the history, saves it, queries the local message store and switches to the results list.
 * Tapping a result opens IMActivity for that message's room. historyData and searchData are the
 * lists the two adapters were built with, so they are changed in place and followed by
 * notifyDataSetChanged.
 */
package com.galvirix.littlebee.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.base.BaseActivity;
import com.galvirix.littlebee.module.im.adapter.IMSearchContentAdapter;
import com.galvirix.littlebee.module.im.adapter.IMSearchHistoryAdapter;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.module.im.bean.IMSearchHistoryBean;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.OnItemClickListener;
import com.galvirix.littlebee.util.SharedPreferencesHelper;
import com.galvirix.littlebee.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class IMSearchActivity extends BaseActivity {


    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.tv_search_empty)
    TextView tvSearchEmpty;
    @BindView(R.id.rv_search_content)
    RecyclerView rvSearchContent;
    @BindView(R.id.ll_clear_history)
    LinearLayout llClearHistory;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.rl_search_content)
    RelativeLayout rlSearchContent;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Cached saved history. searchContent creates it when it is null and sets historyData on it
     * before each save.
     */
    private IMSearchHistoryBean imSearchHistoryBean;//历史搜索记录
    private List<String> historyData;//搜索历史数据
    private List<CustomMessage> searchData;//搜索内容数据
    private IMSearchContentAdapter searchContentAdapter;
    private IMSearchHistoryAdapter historyAdapter;

    private String roomId;//聊天室id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imsearch);
        ButterKnife.bind(this);

        // A null or empty roomId makes searchContent search every room.
        roomId = getIntent().getStringExtra("roomId");
        initView();
    }


    @OnClick({R.id.button_back, R.id.ll_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.ll_clear_history:
                // Saving null clears the stored history. The in-memory list is cleared in place
                // because the adapter displays that same list.
                SharedPreferencesHelper.saveIMSearchHistoryBean(null);
                historyData.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }


    private void initView() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled. A blank query shows a toast and
                // returns false, leaving the event unhandled. A real query hides the keyboard and
                // returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchStr = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchStr)) {
                        ToastHelper.showToast(IMSearchActivity.this, "搜索内容不能为空", ToastHelper.LENGTH_SHORT);
                    } else {
                        AppUtilHelper.hideKeyboard(etSearch);
                        searchContent(searchStr);
                        flag = true;
                    }
                }
                return flag;
            }
        });

        rlSearchContent.setVisibility(View.GONE);
        rlSearchHistory.setVisibility(View.VISIBLE);
        historyData = new ArrayList<>();
        historyAdapter = new IMSearchHistoryAdapter(IMSearchActivity.this, historyData);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                searchContent(historyData.get(position));
            }
        });
        // History terms are laid out four to a row.
        rvSearchHistory.setLayoutManager(new GridLayoutManager(this, 4));
        rvSearchHistory.setAdapter(historyAdapter);

        searchData = new ArrayList<>();
        searchContentAdapter = new IMSearchContentAdapter(IMSearchActivity.this, searchData);
        searchContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(IMSearchActivity.this, IMActivity.class);
                // Each result carries its own roomId and roomName, so after a global search the
                // opened chat is the message's room, not one passed to this screen.
                intent.putExtra("roomId", searchData.get(position).getRoomId());
                intent.putExtra("roomName", searchData.get(position).getRoomName());
                // 模式 1、2、44 为单聊，其余为群聊
                if (searchData.get(position).getMode() == 1 ||
                        searchData.get(position).getMode() == 2 ||
                        searchData.get(position).getMode() == 44) {
                    intent.putExtra("isGroup", false);
                } else {
                    intent.putExtra("isGroup", true);
                }
                startActivity(intent);
            }
        });
        rvSearchContent.setLayoutManager(new LinearLayoutManager(this));
        rvSearchContent.setAdapter(searchContentAdapter);

        initData();

    }

    private void initData() {
        imSearchHistoryBean = SharedPreferencesHelper.getIMSearchHistoryBean();
        // Only a saved list with at least one term is copied in; otherwise the history grid stays
        // empty.
        if (imSearchHistoryBean != null && imSearchHistoryBean.getSearchList() != null && imSearchHistoryBean.getSearchList().size() > 0) {
            historyData.clear();
            historyData.addAll(imSearchHistoryBean.getSearchList());
            historyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 首先检查搜索的内容是否存在
     * 将搜索内容放到历史记录末尾并保存，然后搜索聊天记录
     */
    private void searchContent(String searchStr) {
        if (imSearchHistoryBean == null) {
            imSearchHistoryBean = new IMSearchHistoryBean();
        }
        // A term already in the history is removed and added again at the end, so the newest
        // search is last. For example, history [a, b, c] and a search for a gives [b, c, a].
        // Nothing here limits how many terms the list holds.
        int flagIndex = -1;
        for (int i = 0; i < historyData.size(); i++) {
            if (searchStr.equals(historyData.get(i))) {
                flagIndex = i;
            }
        }
        if (flagIndex >= 0) {
            historyData.remove(flagIndex);
        }
        historyData.add(searchStr);
        imSearchHistoryBean.setSearchList(historyData);
        SharedPreferencesHelper.saveIMSearchHistoryBean(imSearchHistoryBean);

        List<CustomMessage> customMessages = null;
        // With a roomId only that room's messages are searched; otherwise every room is searched.
        if (TextUtils.isEmpty(roomId)) {
            customMessages = IMCustomMessageHelper.searchMessage(searchStr);
        } else {
            customMessages = IMCustomMessageHelper.searchMessage(roomId, searchStr);
        }
        // After the first search the history panel stays hidden; nothing on this screen switches
        // back to it.
        rlSearchHistory.setVisibility(View.GONE);
        rlSearchContent.setVisibility(View.VISIBLE);
        // With a null or empty result only the empty label is shown, without the earlier results.
        searchData.clear();
        if (customMessages != null && customMessages.size() > 0) {
            tvSearchEmpty.setVisibility(View.GONE);
            searchData.addAll(customMessages);
        } else {
            tvSearchEmpty.setVisibility(View.VISIBLE);
        }
        searchContentAdapter.notifyDataSetChanged();
    }
}
