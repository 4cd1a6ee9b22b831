/*
 * Counts the rows of each question-bank table and stops at once if none is empty. Otherwise it
 * reads the whole asset file, sorts each line into the list for its grade, and saves only the
 * lists whose tables were empty at the start, so a filled table never gets a second copy.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.util.Log;

import com.vr9.cv62.tvl.bean.QuestionBank;
import com.vr9.cv62.tvl.bean.QuestionBankExpert;
import com.vr9.cv62.tvl.bean.QuestionBankHard;
import com.vr9.cv62.tvl.bean.QuestionBankMedium;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Fills the four question banks from assets/levels.txt, each only while it is still empty. One line a
 * level: "grade id title content", grade 1 入门 .. 4 大师, id 1 to 100, title the puzzle and content its
 * solution, each 81 digits row by row (0 for a blank) wrapped in one character at each end, as
 * ActionTracker.trimOuterChars reads them.
 */
public class LevelLoader {
    public static final String FILE_NAME = "levels.txt";

    public static void loadIfEmpty(Context context) {
        boolean basicEmpty = LitePal.count(QuestionBank.class) == 0;
        boolean mediumEmpty = LitePal.count(QuestionBankMedium.class) == 0;
        boolean hardEmpty = LitePal.count(QuestionBankHard.class) == 0;
        boolean expertEmpty = LitePal.count(QuestionBankExpert.class) == 0;
        if (!basicEmpty && !mediumEmpty && !hardEmpty && !expertEmpty) {
            return;
        }
        List<QuestionBank> basic = new ArrayList<>();
        List<QuestionBankMedium> medium = new ArrayList<>();
        List<QuestionBankHard> hard = new ArrayList<>();
        List<QuestionBankExpert> expert = new ArrayList<>();
        // try-with-resources closes the asset stream on every exit; the file is read as UTF-8.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE_NAME), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Split on single spaces: a blank line yields one part and a doubled space an
                // extra empty part, so both fail the four-part check and are skipped.
                String[] parts = line.trim().split(" ");
                if (parts.length != 4) {
                    continue;
                }
                // A grade or id that is not a number throws NumberFormatException, which the
                // IOException catch below does not take.
                long id = Long.parseLong(parts[1]);
                // Grades outside 1 to 4 match no case and the line is dropped.
                switch (Integer.parseInt(parts[0])) {
                    case 1:
                        QuestionBank basicLevel = new QuestionBank();
                        // The id is set on the field directly, as the bean has no setter for it.
                        basicLevel.id = id;
                        basicLevel.setTitle(parts[2]);
                        basicLevel.setContent(parts[3]);
                        basic.add(basicLevel);
                        break;
                    case 2:
                        QuestionBankMedium mediumLevel = new QuestionBankMedium();
                        mediumLevel.id = id;
                        mediumLevel.setTitle(parts[2]);
                        mediumLevel.setContent(parts[3]);
                        medium.add(mediumLevel);
                        break;
                    case 3:
                        QuestionBankHard hardLevel = new QuestionBankHard();
                        hardLevel.id = id;
                        hardLevel.setTitle(parts[2]);
                        hardLevel.setContent(parts[3]);
                        hard.add(hardLevel);
                        break;
                    case 4:
                        QuestionBankExpert expertLevel = new QuestionBankExpert();
                        expertLevel.id = id;
                        expertLevel.setTitle(parts[2]);
                        expertLevel.setContent(parts[3]);
                        expert.add(expertLevel);
                        break;
                }
            }
        } catch (IOException e) {
            // A read failure returns before any save, so the tables stay empty and the next call
            // tries again.
            Log.e("LevelLoader", "loadIfEmpty: " + e.getMessage());
            return;
        }
        // Lines for tables that already had rows were parsed but are dropped here; e.g. with only
        // medium empty, only the medium list is saved.
        if (basicEmpty) {
            LitePal.saveAll(basic);
        }
        if (mediumEmpty) {
            LitePal.saveAll(medium);
        }
        if (hardEmpty) {
            LitePal.saveAll(hard);
        }
        if (expertEmpty) {
            LitePal.saveAll(expert);
        }
    }
}
