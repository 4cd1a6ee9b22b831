/*
 * Binds one page of hard-mode levels into grid cells, painting each with the hard-mode backgrounds
 * and star icons and showing either a plain face or a completed face with one to three stars.
 * Progress comes from CheckpointHard records, read through LitePal once when the adapter is built
 * and matched to a QuestionBankHard when the record's number equals the bank's id. Tapping either
 * face plays a click sound and opens PointDetailActivity for that level, behind a 500 ms
 * double-tap filter shared by the whole adapter.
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
import com.vr9.cv62.tvl.bean.CheckpointHard;
import com.vr9.cv62.tvl.bean.QuestionBankHard;

import app.common.ActionTracker;

import java.util.List;

import org.litepal.LitePal;

public class HardCheckpointAdapter extends RecyclerView.Adapter {

    /**
     * Levels of this page in grid order; position indexes it for the label, the record match and
     * the id sent on tap.
     */
    public List<QuestionBankHard> questionBanks;
    /**
     * Snapshot of all CheckpointHard rows taken in the constructor; rows saved afterwards show
     * only once a new adapter is built.
     */
    public List<CheckpointHard> checkpoints;
    public Context context;

    /**
     * Time in ms of the last accepted tap, shared by both faces of every cell here. Example: a tap
     * accepted at 1000 makes one at 1300 do nothing, while one at 1600 goes through.
     */
    public long lastClickTime = 0;

    public HardCheckpointAdapter(Context context, List<QuestionBankHard> questionBanks) {
        this.context = context;
        this.questionBanks = questionBanks;
        checkpoints = LitePal.findAll(CheckpointHard.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_checkpoint, parent, false);
        return new HardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HardViewHolder hardViewHolder = (HardViewHolder) holder;
        // The label is the bank's id, not position + 1, so a page whose first level has id 21
        // numbers its cells from 21.
        hardViewHolder.getCheckpointText().setText(questionBanks.get(position).getId() + "");

        // item_checkpoint is also inflated by MediumCheckpointAdapter, so the hard-mode look is
        // applied in code on each bind.
        hardViewHolder.getOutsideLayout().setBackgroundResource(R.drawable.bg_mode_hard);
        hardViewHolder.getDefaultLayout().setBackgroundResource(R.drawable.bg_mode_hard_center);
        hardViewHolder.getPlayAlwaysLayout().setBackgroundResource(R.drawable.bg_mode_hard_center);
        hardViewHolder.getStarOne().setImageResource(R.mipmap.icon_star_item_hard);
        hardViewHolder.getStarTwo().setImageResource(R.mipmap.icon_star_item_hard);
        hardViewHolder.getStarThree().setImageResource(R.mipmap.icon_star_item_hard);
        // A recycled holder first gets the unplayed look and the layout's label size back;
        // a matching record below then shows the level as completed.
        hardViewHolder.getCheckpointText().setTextSize(22);
        hardViewHolder.getDefaultLayout().setVisibility(View.VISIBLE);
        hardViewHolder.getPlayAlwaysLayout().setVisibility(View.GONE);
        // With a null or empty record list every cell keeps the plain face set above.
        if (checkpoints != null && checkpoints.size() != 0) {
            // The loop never stops early, so if several records share a number the last matching
            // one decides the face.
            for (CheckpointHard hard : checkpoints) {
                if (hard.getNumber() == questionBanks.get(position).getId()) {
                    // A matching record with star 0 counts as not yet completed.
                    if (hard.getStar() != 0) {
                        // Completed: the plain face is swapped for one that repeats the id in the
                        // hard-mode text colour.
                        hardViewHolder.getDefaultLayout().setVisibility(View.GONE);
                        hardViewHolder.getPlayAlwaysLayout().setVisibility(View.VISIBLE);
                        hardViewHolder.getCheckpointWriteText().setText(questionBanks.get(position).getId() + "");
                        hardViewHolder.getCheckpointWriteText().setTextColor(context.getResources().getColor(R.color.text_hard));
                        // 3 shows all three stars and 2 the first two; the else branch takes every
                        // other nonzero value, so 1, a negative or anything above 3 shows one.
                        if (hard.getStar() == 3) {
                            hardViewHolder.getStarOne().setVisibility(View.VISIBLE);
                            hardViewHolder.getStarTwo().setVisibility(View.VISIBLE);
                            hardViewHolder.getStarThree().setVisibility(View.VISIBLE);
                        } else if (hard.getStar() == 2) {
                            hardViewHolder.getStarOne().setVisibility(View.VISIBLE);
                            hardViewHolder.getStarTwo().setVisibility(View.VISIBLE);
                            hardViewHolder.getStarThree().setVisibility(View.GONE);
                        } else {
                            hardViewHolder.getStarOne().setVisibility(View.VISIBLE);
                            hardViewHolder.getStarTwo().setVisibility(View.GONE);
                            hardViewHolder.getStarThree().setVisibility(View.GONE);
                        }
                    } else {
                        // Only level 100 gets the smaller text size; each bind restores it first.
                        if (hard.getNumber() == 100) {
                            hardViewHolder.getCheckpointText().setTextSize(20);
                        }
                        hardViewHolder.getDefaultLayout().setVisibility(View.VISIBLE);
                        hardViewHolder.getPlayAlwaysLayout().setVisibility(View.GONE);
                    }
                }
            }
            Log.e("1111", "onBindViewHolder: " + checkpoints.size() + " ,getId: " + questionBanks.get(position).getId());

        }
        // Listeners are set again on each bind and capture this bind's position, so a recycled
        // holder launches the level it now shows.
        hardViewHolder.getDefaultLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps under 500 ms after the last accepted one are dropped without touching
                // lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ActionTracker.playClickSound();
                // context must be an Activity: the cast below starts the detail screen for a
                // result with request code 0, and any other Context throws ClassCastException.
                Intent intent = new Intent(context, PointDetailActivity.class);
                // The id is narrowed to int and sent under the key id.
                intent.putExtra("id", (int) questionBanks.get(position).getId());
                ((Activity) (context)).startActivityForResult(intent, 0);
            }
        });
        // The completed face runs the same guarded launch, so a finished level opens the same
        // detail screen.
        hardViewHolder.getPlayAlwaysLayout().setOnClickListener(new View.OnClickListener() {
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

    public class HardViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout outsideLayout;
        public ConstraintLayout defaultLayout;
        public ConstraintLayout playAlwaysLayout;
        public ImageView starOne;
        public ImageView starTwo;
        public ImageView starThree;
        public TextView checkpointText;
        public TextView checkpointWriteText;

        public HardViewHolder(View itemView) {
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
