/*
 * Fragment that opens the character creation screen whenever it becomes visible while resumed; a
 * flag set in onResume and cleared in onStop tracks that state.
 */
package app.chat.list;

import fragment.BaseFragment;

import io.dormetro.chat.R;
import io.dormetro.chat.character.activity.CreateCharacterActivity;

public class CharacterFragment extends BaseFragment {
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_character;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives while stopped launches nothing, and onResume does not recheck it
        // later.
        if (resumed && isVisibleToUser) {
            CreateCharacterActivity.launch(getContext(), "");
        }
    }
}
