/*
 * Shows a list of recommended questions above a free-text input and sends what the user types into
 * a chat screen. Loading goes through the presenter made in createViewModel, and results come back
 * through showEmpty, which swaps in the retry layout, or showRecommended, which stores the model
 * and refills the adapter. The stored model gates sending and picks which chat activity opens.
 * Tapping a suggestion only fills the input. A keyboard watcher moves the input bar with the
 * keyboard, and the resumed flag together with the visibility hint decides when the keyboard is
 * hidden.
 */
package app.chat.list;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsManager;
import app.chat.tool.RecommendAdapter;
import app.chat.tool.SuggestionAdapter;
import app.chat.update.UpdateChecker;
import app.device.ScreenUtils;
import app.input.KeyboardHeightWatcher;
import app.input.KeyboardUtils;
import app.util.CollectionUtils;
import fragment.ViewModelFragment;

import app.chat.main.home.mvp.chat.ChatPresenter;
import app.chat.main.home.mvp.chat.ChatPresenterImpl;
import app.chat.main.home.mvp.chat.ChatView;

import io.dormetro.chat.R;
import io.dormetro.chat.chat.ChatRoomActivity;
import io.dormetro.chat.chat.DigitalChatActivity;
import io.dormetro.chat.customview.recycleview.SpaceItemDecoration;
import io.dormetro.chat.model.GeneralAssistantModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment for recommend list
 *
 */
public class RecommendFragment
        extends ViewModelFragment<ChatPresenter>
        implements ChatView, SuggestionAdapter.OnSuggestionSelectedListener {
    public RelativeLayout recommendLayout;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public SpaceItemDecoration decoration;
    public RecommendAdapter adapter;
    public EditText inputField;
    public ImageView voiceIcon;
    public LinearLayout sendButton;
    public LinearLayout inputLeft;
    /**
     * Last model passed to showRecommended, possibly null; the send button does nothing while it
     * is null.
     */
    public GeneralAssistantModel model;

    /**
     * True only between onResume and onStop; read by setUserVisibleHint.
     */
    public boolean resumed = false;

    @Override
    public void initBeforeView() {
        super.initBeforeView();
        UpdateChecker.getInstance().requestVersionInfo(getContext());
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // First load; the reload button set up in initView repeats the same call, so the empty
        // layout can recover.
        viewModel.loadData();
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        recommendLayout = v.findViewById(R.id.rl_tool_card);
        emptyLayout = v.findViewById(R.id.ll_empty);
        TextView buttonView = v.findViewById(R.id.tv_reload);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.loadData();
            }
        });
        initRecyclerView(v);
        initInput(v);
    }

    @Override
    public void showEmpty() {
        recommendLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecommended(GeneralAssistantModel model) {
        recommendLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        this.model = model;
        // Both layouts switch before this check, so a null model or an empty recommended list
        // shows the list area with whatever the adapter already held.
        if (model != null && CollectionUtils.isNotEmpty(model.getRecommended())) {
            // The old decoration is removed first so repeated results do not stack spacing on the
            // same list.
            if (decoration != null) {
                recyclerView.removeItemDecoration(decoration);
            }
            List<SpaceItemDecoration.DecorationType> types = new ArrayList<>();
            types.add(SpaceItemDecoration.DecorationType.BOTTOM);
            // Built anew on each result because it takes the item count, with BOTTOM as its only
            // decoration type.
            decoration = new SpaceItemDecoration(
                    getResources().getDimensionPixelOffset(R.dimen.gen_RecItemGap),
                    getResources().getDimensionPixelOffset(R.dimen.gen_Rec2),
                    types,
                    1,
                    model.getRecommended().size());
            recyclerView.addItemDecoration(decoration);
            adapter.updateRecommends(model.getRecommended());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public ChatPresenter createViewModel() {
        return new ChatPresenterImpl(this);
    }

    public final void initRecyclerView(View v) {
        recyclerView = v.findViewById(R.id.rv_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts empty and is filled by showRecommended; this fragment is passed as the suggestion
        // listener so taps reach onSuggestionSelected.
        adapter = new RecommendAdapter(getContext(), new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
    }

    public final void initInput(View v) {
        inputLeft = v.findViewById(R.id.fl_input_left);
        sendButton = v.findViewById(R.id.ll_send_img);
        voiceIcon = v.findViewById(R.id.iv_voice);
        inputField = v.findViewById(R.id.et_input);
        // The cast assumes the field's parent is a LinearLayout; its width becomes screen width
        // minus a padding dimension, e.g. 1080 px minus 120 px gives 880 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputField.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.gen_InputAreaTextPaddingRow);
        inputField.setLayoutParams(params);
        // Applies the inactive style until the watcher below reports non-blank text.
        updateInputStyle(false);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so whitespace-only input keeps the inactive style, matching the send
                // check below.
                final String input = s.toString().trim();
                updateInputStyle(input.length() != 0);
            }
        });

        setupKeyboardListener();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String input = inputField.getText().toString().trim();
                // Blank input or a model not yet loaded makes the tap a no-op, with no analytics
                // event.
                if (input.length() == 0) {
                    return;
                }
                if (model == null) {
                    return;
                }
                AnalyticsManager.getInstance().trackClick("bb_dream_quesRecommend_respond_sendQues", null);

                // Clearing the text fires the watcher, which resets the style to inactive; the
                // trimmed copy in input is what gets sent.
                inputField.setText("");
                inputField.clearFocus();
                // A digital play model of type H5-SDK opens DigitalChatActivity; any other or
                // missing model opens ChatRoomActivity, both given the typed text and the model's
                // tool fields.
                if (model.getDigitalPlayModel() != null &&
                        "H5-SDK".equals(model.getDigitalPlayModel().getModelType())) {
                    DigitalChatActivity.start(getContext(), model.getToolsId(),
                            model.getToolsGreeting(), model.getToolsName(),
                            model.getToolsAvatarUrl(), 0, 1, 0,
                            input, null, model.getDigitalPlayModel());
                } else {
                    ChatRoomActivity.startChatRoom(getContext(), input, model.getToolsGreeting(),
                            model.getToolsName(), model.getToolsAvatarUrl(), 0,
                            model.getToolsId(), 1, 0, null, model.getDigitalPlayModel());
                }
            }
        });
    }

    public final void setupKeyboardListener() {
        // Registered on the host activity; both callbacks only change the bottom margin of the
        // input bar, whose parent must be a RelativeLayout for the casts.
        KeyboardHeightWatcher.attach(getActivity(), new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardClosed(int height) {
                // Returns when there is no parent fragment; requireNonNull throws if the parent
                // fragment has no activity, and a finishing or destroyed activity is skipped.
                if (getParentFragment() == null) {
                    return;
                }
                if (!Objects.requireNonNull(getParentFragment().getActivity()).isFinishing() && !getParentFragment().getActivity().isDestroyed()) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputLeft.getLayoutParams();
                    // Closing restores a fixed margin and drops focus so the field does not keep
                    // the cursor.
                    params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.gen_margin_bottom_show_keyboard);
                    inputLeft.setLayoutParams(params);
                    inputField.clearFocus();
                }
            }

            @Override
            public void onKeyboardOpened(int heightDiff) {
                if (getParentFragment() == null) {
                    return;
                }
                if (!Objects.requireNonNull(getParentFragment().getActivity()).isFinishing() && !getParentFragment().getActivity().isDestroyed()) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputLeft.getLayoutParams();
                    // Lifts the bar by the reported height less a dimension, e.g. heightDiff 900
                    // px and a 60 px dimension give an 840 px margin.
                    params.bottomMargin = heightDiff - getResources().getDimensionPixelOffset(R.dimen.gen_margin_bottom_close_keyboard);
                    inputLeft.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Switches the input background, send button background and voice icon together between active
     * and inactive drawables.
     */
    public final void updateInputStyle(boolean canSend) {
        if (canSend) {
            inputLeft.setBackgroundResource(R.drawable.gen_input_area_v2);
            sendButton.setBackgroundResource(R.drawable.gen_send_img_icon_green);
            voiceIcon.setImageResource(R.drawable.icon_voiceinput_white);
        } else {
            inputLeft.setBackgroundResource(R.drawable.gen_input_area);
            sendButton.setBackgroundResource(R.drawable.gen_send_img_icon);
            voiceIcon.setImageResource(R.drawable.icon_voiceinput_gray);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here also fires the watcher, so the bar returns to the inactive style before
        // the fragment is shown again.
        inputField.setText("");
        inputField.clearFocus();
        resumed = false;
    }

    @Override
    public void onSuggestionSelected(String recommended) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("content", recommended);
        // The chosen text goes to analytics under the content key.
        AnalyticsManager.getInstance().trackClick("bb_dream_quesRecommend_recommd_recQuery", attrs);

        // Only fills the input and fires the watcher; sending still needs the send button.
        inputField.setText(recommended);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard unless the fragment is both resumed and visible; with no context the
        // fragment is not attached, so nothing is done.
        if (!(resumed && isVisibleToUser) && getContext() != null) {
            KeyboardUtils.hideKeyboardDelayed(inputField, getContext(), new Handler(Looper.getMainLooper()));
        }
    }
}
