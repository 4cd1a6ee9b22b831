/*
 * Fills one page of the medium-mode level grid: every cell gets the medium backgrounds and star
 * icons, then shows either its plain face or, when a saved record marks it completed, a face with
 * the level id and one to three stars. Saved progress is the list of CheckpointMedium rows that
 * LitePal returns when the adapter is constructed, matched to QuestionBankMedium entries by number
 * against id. A tap on either face, once past a shared 500 ms guard, plays a click sound and
 * starts PointDetailActivity for that level.
 */
package app.ui.levels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.PointDetailActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CheckpointMedium;
import com.vr9.cv62.tvl.bean.QuestionBankMedium;

import app.common.ActionTracker;

import java.util.List;

import org.litepal.LitePal;

public class MediumCheckpointAdapter extends RecyclerView.Adapter {
    /**
     * The page's levels in grid order; position selects the level for labelling, record lookup and
     * the launch extra.
     */
    public List<QuestionBankMedium> questionBanks;
    /**
     * Read once in the constructor, so progress saved later appears only after a new adapter is
     * made.
     */
    public List<CheckpointMedium> checkpoints;
    public Context context;

    /**
     * Last accepted tap time in ms, shared across every cell and both faces; after a tap accepted
     * at 2000, a tap at 2400 is ignored and one at 2500 is accepted, since 500 is not below 500.
     */
    public long lastClickTime = 0;

    public MediumCheckpointAdapter(Context context, List<QuestionBankMedium> questionBanks) {
        this.context = context;
        this.questionBanks = questionBanks;
        checkpoints = LitePal.findAll(CheckpointMedium.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, leaving attachment to RecyclerView while
        // keeping grid layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_checkpoint, parent, false);
        return new MediumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediumViewHolder mediumViewHolder = (MediumViewHolder) holder;
        // Cells are labelled with the bank id rather than the position, so numbering follows the
        // ids on this page.
        mediumViewHolder.getCheckpointText().setText(questionBanks.get(position).getId() + "");

        // The shared item_checkpoint layout is tinted for medium mode here on every bind.
        mediumViewHolder.getOutsideLayout().setBackgroundResource(R.drawable.bg_mode_medium);
        mediumViewHolder.getDefaultLayout().setBackgroundResource(R.drawable.bg_mode_medium_center);
        mediumViewHolder.getPlayAlwaysLayout().setBackgroundResource(R.drawable.bg_mode_medium_center);
        mediumViewHolder.getStarOne().setImageResource(R.mipmap.icon_star_item_medium);
        mediumViewHolder.getStarTwo().setImageResource(R.mipmap.icon_star_item_medium);
        mediumViewHolder.getStarThree().setImageResource(R.mipmap.icon_star_item_medium);

        // A recycled holder first gets the unplayed look and the layout's label size back;
        // a matching record below then shows the level as completed.
        mediumViewHolder.getCheckpointText().setTextSize(22);
        mediumViewHolder.getDefaultLayout().setVisibility(View.VISIBLE);
        mediumViewHolder.getPlayAlwaysLayout().setVisibility(View.GONE);
        // A null or empty record list leaves every cell on the plain face.
        if (checkpoints != null && checkpoints.size() != 0) {
            // Every record is checked with no break, so with duplicate numbers the last matching
            // record wins.
            for (CheckpointMedium medium : checkpoints) {
                if (medium.getNumber() == questionBanks.get(position).getId()) {
                    // Star 0 marks a record that exists but is not completed.
                    if (medium.getStar() != 0) {
                        mediumViewHolder.getDefaultLayout().setVisibility(View.GONE);
                        // The completed face carries its own copy of the id, drawn in the medium
                        // text colour.
                        mediumViewHolder.getPlayAlwaysLayout().setVisibility(View.VISIBLE);
                        mediumViewHolder.getCheckpointWriteText().setText(questionBanks.get(position).getId() + "");
                        mediumViewHolder.getCheckpointWriteText().setTextColor(context.getResources().getColor(R.color.text_medium));
                        // Star 3 shows three, 2 shows two, and the else branch gives one star to
                        // any other nonzero value, including values above 3.
                        if (medium.getStar() == 3) {
                            mediumViewHolder.getStarOne().setVisibility(View.VISIBLE);
                            mediumViewHolder.getStarTwo().setVisibility(View.VISIBLE);
                            mediumViewHolder.getStarThree().setVisibility(View.VISIBLE);
                        } else if (medium.getStar() == 2) {
                            mediumViewHolder.getStarOne().setVisibility(View.VISIBLE);
                            mediumViewHolder.getStarTwo().setVisibility(View.VISIBLE);
                            mediumViewHolder.getStarThree().setVisibility(View.GONE);
                        } else {
                            mediumViewHolder.getStarOne().setVisibility(View.VISIBLE);
                            mediumViewHolder.getStarTwo().setVisibility(View.GONE);
                            mediumViewHolder.getStarThree().setVisibility(View.GONE);
                        }
                    } else {
                        // Level 100 alone shrinks its label to 20; each bind restores it first.
                        if (medium.getNumber() == 100) {
                            mediumViewHolder.getCheckpointText().setTextSize(20);
                        }
                        mediumViewHolder.getDefaultLayout().setVisibility(View.VISIBLE);
                        mediumViewHolder.getPlayAlwaysLayout().setVisibility(View.GONE);
                    }
                }
            }
            Log.e("1111", "onBindViewHolder: " + checkpoints.size() + " ,getId: " + questionBanks.get(position).getId());
        }
        // Set anew on each bind, capturing the position of that bind, so a recycled cell opens the
        // level it currently displays.
        mediumViewHolder.getDefaultLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Within 500 ms of the last accepted tap the click is ignored and lastClickTime
                // stays put.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ActionTracker.playClickSound();
                // The cast below needs context to be an Activity; the detail screen is started for
                // a result with request code 0.
                Intent intent = new Intent(context, PointDetailActivity.class);
                // Sent as an int extra named id.
                intent.putExtra("id", (int) questionBanks.get(position).getId());
                ((Activity) (context)).startActivityForResult(intent, 0);
            }
        });
        // Identical guarded launch for the completed face.
        mediumViewHolder.getPlayAlwaysLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ActionTracker.playClickSound();
                Intent intent = new Intent(context, PointDetailActivity.class);
                intent.putExtra("id", (int) questionBanks.get(position).getId());
                ((Activity) (context)).startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionBanks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds each cell's views, found once when the holder is created.
     */
    public class MediumViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout outsideLayout;
        public ConstraintLayout defaultLayout;
        public ConstraintLayout playAlwaysLayout;
        public ImageView starOne;
        public ImageView starTwo;
        public ImageView starThree;
        public TextView checkpointText;
        public TextView checkpointWriteText;

        public MediumViewHolder(View itemView) {
            super(itemView);
            outsideLayout = itemView.findViewById(R.id.csl_outside);
            defaultLayout = itemView.findViewById(R.id.csl_default);
            playAlwaysLayout = itemView.findViewById(R.id.csl_play_always);
            starOne = itemView.findViewById(R.id.iv_star_one);
            starTwo = itemView.findViewById(R.id.iv_star_two);
            starThree = itemView.findViewById(R.id.iv_star_three);
            checkpointText = itemView.findViewById(R.id.tv_item_checkpoint);
            checkpointWriteText = itemView.findViewById(R.id.tv_item_checkpoint_write);
        }

        public ConstraintLayout getOutsideLayout() {
            return outsideLayout;
        }

        public ConstraintLayout getDefaultLayout() {
            return defaultLayout;
        }

        public ConstraintLayout getPlayAlwaysLayout() {
            return playAlwaysLayout;
        }

        public ImageView getStarOne() {
            return starOne;
        }

        public ImageView getStarTwo() {
            return starTwo;
        }

        public ImageView getStarThree() {
            return starThree;
        }

        public TextView getCheckpointText() {
            return checkpointText;
        }

        public TextView getCheckpointWriteText() {
            return checkpointWriteText;
        }
    }
}
