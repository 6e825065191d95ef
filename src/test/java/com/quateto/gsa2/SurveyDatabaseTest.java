package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;

import com.quateto.gsa2.model.AnswerSet;
import com.quateto.gsa2.model.LpgSurveyAnswerDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Stored survey answers go to the sync as sets; a photo answer is sent as the Base64 text of its bytes. */
@RunWith(RobolectricTestRunner.class)
public class SurveyDatabaseTest {

    private static LpgSurveyAnswerDetails answer(String questionId, String optionId, byte[] image) {
        LpgSurveyAnswerDetails a = new LpgSurveyAnswerDetails();
        a.setQuestionId(questionId);
        a.setOptionId(optionId);
        a.setImage(image);
        a.setCreatedBy("S-77");
        return a;
    }

    @Test
    public void savedSurveysComeBackAsSetsWithPhotosAsBase64() {
        SurveyDatabase db = new SurveyDatabase(RuntimeEnvironment.getApplication());
        db.saveAnswers(Arrays.asList(answer("1", "12", null), answer("2", "photo", "Hi!".getBytes())), "D42", "DS1", "V9");
        // an empty photo keeps the option id that was chosen
        db.saveAnswers(Arrays.asList(answer("1", "13", new byte[0])), "D42", "DS1", "V10");

        List<AnswerSet> sets = db.getAnswerSets();
        assertEquals(2, sets.size());
        List<LpgSurveyAnswerDetails> first = sets.get(0).getAnswerDetailsList();
        assertEquals("12", first.get(0).getOptionId());
        assertEquals("SGkh", first.get(1).getOptionId());
        assertEquals("V9", first.get(1).getVillageCode());
        assertEquals("13", sets.get(1).getAnswerDetailsList().get(0).getOptionId());
    }

    @Test
    public void punjabCardsAreCheckedAgainstPunjabsPattern() {
        // as the survey's ration card check does: the chosen state's code, then that code's pattern
        SurveyDatabase db = new SurveyDatabase(RuntimeEnvironment.getApplication());
        db.resetPatternData();
        assertEquals("[0-9]{7}", db.getPatternMap().get(db.getStateCodeByName("Punjab")));
    }
}
