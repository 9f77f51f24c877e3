/*
 * Describes one question step with its texts, its answer elements and its range-based summaries,
 * and converts it to and from JSON with Gson. The JSON constructor parses the text into a
 * temporary Step and copies over only the id and the three text fields. The two lists and the two
 * trailing strings therefore stay null after that constructor. toJson serializes every public
 * field through Gson, which by default leaves null fields out of the output.
 */
package com.torvifen.mosgortrans.gui.tariffcalc;

import com.google.gson.Gson;

import java.util.List;

public class Step {

    public String id;
    public String question;
    public String questionDescription;
    public String questionDescription2;
    public List<StepElement> answerElements;
    public List<AnswerSumm> answerSumm;
    public String NextInCaseTwoOrMoreAnswers;
    public String AlwaysClearAnswer;

    public Step(String id, String question, String questionDescription, String questionDescription2)
    {
        this.id = id;
        this.question = question;
        this.questionDescription = questionDescription;
        this.questionDescription2 = questionDescription2;
    }

    public Step(String jsonString)
    {
        Gson gson = new Gson();
        Step answer = gson.fromJson(jsonString, Step.class);

        this.id = answer.id;
        this.question = answer.question;
        this.questionDescription = answer.questionDescription;
        this.questionDescription2 = answer.questionDescription2;
    }

    public String toJson()
    {
        Gson gson = new Gson();
        String json = gson.toJson(this);

        return json;
    }
}
