/*
 * Lists the entries of soundNames, one row each with a name, a selected or unselected icon, a Pro
 * marker and a try button. unlockedFlags holds the lock state: index 0 starts unlocked, the rest
 * unlock from the stored watchAdSound1 to watchAdSound9 preferences read at construction, and
 * every bound row unlocks while ActionTracker.isProUser is true. Row clicks go to the context cast
 * to SettingActivity: try plays a sound, and select either moves the selection and redraws all
 * rows or asks for an unlock tip. TryTouchListener swaps the try icon while the click still fires.
 */
package app.ui.levels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActionTracker;
import app.common.PreferenceStore;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;

import java.util.ArrayList;

public class SoundSelectAdapter extends RecyclerView.Adapter {
    /**
     * Index of the row that shows the selected icon. The constructor sets it, and so does each
     * unlocked selection.
     */
    public int selectedIndex;

    public Context context;
    /**
     * The row count comes from this array, and unlockedFlags is read at the same position, so both
     * must keep ten entries.
     */
    public String[] soundNames = new String[]{"牛铃音", "轻琴音", "电报音", "架子鼓", "中琴音", "马林巴琴", "木琴", "啄木鸟", "轻快板", "重快板"};
    public ArrayList<Boolean> unlockedFlags = new ArrayList<Boolean>() {{
        add(true);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
    }};

    public SoundSelectAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;

        loadUnlockState();
    }

    /**
     * Only ever sets flags to true, so running it again never relocks a sound, and preferences are
     * read only when it runs. Example: watchAdSound3 stored as true unlocks index 3, and its Pro
     * marker is hidden on bind.
     */
    public final void loadUnlockState() {
        boolean b = PreferenceStore.getBoolean("watchAdSound1", false);
        if (b) {
            unlockedFlags.set(1, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound2", false)) {
            unlockedFlags.set(2, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound3", false)) {
            unlockedFlags.set(3, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound4", false)) {
            unlockedFlags.set(4, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound5", false)) {
            unlockedFlags.set(5, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound6", false)) {
            unlockedFlags.set(6, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound7", false)) {
            unlockedFlags.set(7, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound8", false)) {
            unlockedFlags.set(8, true);
        }
        if (PreferenceStore.getBoolean("watchAdSound9", false)) {
            unlockedFlags.set(9, true);
        }
    }

    @Override
    public int getItemCount() {
        return soundNames.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SoundViewHolder soundVH = (SoundViewHolder) holder;
        // Checked on every bind. Once set, a flag stays true for this adapter even if isProUser
        // later turns false.
        if (ActionTracker.isProUser()) {//不显示广告
            unlockedFlags.set(position, true);
        }

        soundVH.nameView.setText(soundNames[position]);
        if (selectedIndex == position) {
            soundVH.selectIcon.setImageResource(R.mipmap.icon_sound_s);
        } else {
            soundVH.selectIcon.setImageResource(R.mipmap.icon_sound_n);
        }
        // 已解锁时隐藏 Pro 标记
        if (unlockedFlags.get(position)) {
            soundVH.proView.setVisibility(View.INVISIBLE);
        } else {
            soundVH.proView.setVisibility(View.VISIBLE);
        }
        soundVH.tryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SettingActivity) context).playSound(position);
            }
        });
        // A locked row leaves selectedIndex unchanged and passes its position to showUnlockTip
        // instead.
        soundVH.selectLayout.setOnClickListener(v -> {
            if (unlockedFlags.get(position)) {
                selectedIndex = position;
                ((SettingActivity) context).setSoundSelection(position);
                // Rebinds every row, so the previously selected row switches back to icon_sound_n.
                notifyDataSetChanged();
            } else {
                ((SettingActivity) context).showUnlockTip(position);
            }
        });

        // A fresh listener replaces the old one on each bind. Its onTouch returns false, so the
        // click listener set above still receives the tap.
        soundVH.tryLayout.setOnTouchListener(new TryTouchListener(soundVH));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_mode, parent, false);
        return new SoundViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated item_select_mode layout.
     */
    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, proView;
        public ImageView selectIcon, tryIcon;
        public ConstraintLayout selectLayout;
        public ConstraintLayout tryLayout;

        public SoundViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_sound_name);
            selectIcon = itemView.findViewById(R.id.iv_sound_select);
            proView = itemView.findViewById(R.id.tv_two_pro);
            selectLayout = itemView.findViewById(R.id.csl_sound_select);
            tryIcon = itemView.findViewById(R.id.iv_try_sound);
            tryLayout = itemView.findViewById(R.id.cl_try_sound);
        }
    }

}
