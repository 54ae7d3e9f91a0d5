/*
 * Lists question-and-answer pairs, one pair per row. The row count comes from the questions array
 * passed to the superclass. The holder reads both texts from static arrays by position, so answers
 * must be at least as long as questions and in the same order. Constructing another adapter
 * replaces the arrays for every instance.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;

public class AdapterQuestion extends ArrayAdapter<String> {


    /**
     * Static and shared by all instances; each constructor overwrites them.
     */
    public static String[] questions, answers;

    public AdapterQuestion(String[] questions, String[] answers, Activity activity) {
        super(G.context, R.layout.adapter_question, questions);
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String location = getItem(position);
        QuestionHolder holder;

        if (view == null) {
            view = G.inflater.inflate(R.layout.adapter_question, parent, false);
            holder = new QuestionHolder(view);
            view.setTag(holder);
        } else {
            holder = (QuestionHolder) view.getTag();
        }

        holder.bind(this, location, position);
        return view;
    }

    static class QuestionHolder {
        public TextView answer;
        public TextView question;

        public QuestionHolder(View view) {
            answer = (TextView) view.findViewById(R.id.txt_adapter_answer);
            question = (TextView) view.findViewById(R.id.txt_adapter_question);
        }

        public void bind(ArrayAdapter<String> adapter, final String location, int position) {

            // Indexes answers by row position; an answers array shorter than questions throws
            // ArrayIndexOutOfBoundsException.
            answer.setText(AdapterQuestion.answers[position]);
            question.setText(AdapterQuestion.questions[position]);
            G.setFont(answer, question);
        }
    }
}
