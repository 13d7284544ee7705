package common;

import app.probashi.raapp.R;

public class Styleable {

    // Indices: 0 max, 1 min, 2 progress, 3 stroke width, 4 colour.
    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
}
