/*
 * Compound text field that wraps a Material TextInputLayout and its edit text, inflated from
 * input_view_layout, with the hint taken from the view's XML attributes. While the edit text is
 * empty and unfocused, its bottom padding equals its summed top offset inside the layout. Once it
 * gains focus or holds text, that padding drops to zero. A pre-draw listener applies this without
 * animation before each draw, and the focus listener animates the change with a delayed
 * transition.
 */
package gr.valvalin.movementcertificate.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.transition.TransitionManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import gr.valvalin.movementcertificate.R

class InputView : FrameLayout {

    private var hintText: String? = ""


    /**
     * Each shorter constructor fills in defaults down to the four-argument one, which does all the
     * setup.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, null
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, parent: ViewParent?) : super(
        context, attrs, defStyleAttr
    ) {

        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child of this FrameLayout.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.input_view_layout, this, false)

        addView(view)

        // Read from the InputView styleable with no default style; index 0 is its first attribute.
        val attributeArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.InputView, 0, 0
            )
        // A missing attribute gives null, so the hint falls back to an empty string.
        hintText = attributeArray.getString(0) ?: ""
        // The TypedArray has to be recycled once read.
        attributeArray.recycle()

        val textInputLayout: TextInputLayout = findViewById(R.id.textInputLayout)
        textInputLayout.hint = hintText

        // Runs before every draw, so the padding follows text set from code as well as typed text.
        findViewById<TextInputEditText>(R.id.textInputEditText)
            .viewTreeObserver.addOnPreDrawListener(
                OnPreDrawLis(this)
            )
        findViewById<TextInputEditText>(R.id.textInputEditText)
            .onFocusChangeListener = OnFocusChangeLis(this)

    }

    // Sum of the top offsets from the edit text up to the text input layout
    private fun getTextInputLayoutTopSpace(): Int {
        var space = 0
        var currentView: View = findViewById<TextInputEditText>(R.id.textInputEditText)
        // Each pass adds the current view's top within its parent before climbing, so the layout's
        // own top is not counted. For example, an edit text at top 8 inside a frame at top 20
        // inside the layout gives 28.
        do {
            space += currentView.top
            currentView = currentView.parent as View
        } while (currentView.id != findViewById<TextInputLayout>(R.id.textInputLayout).id)

        return space;
    }

    fun getInputText() : String {
        // A null Editable gives an empty string.
        return if(findViewById<TextInputEditText>(R.id.textInputEditText).text != null) {
            findViewById<TextInputEditText>(R.id.textInputEditText).text.toString()
        } else {
            ""
        }
    }

    fun setInputText(text: String?) {
        // Null leaves the current text unchanged, while an empty string clears it.
        if (text == null) {
            return
        }
        findViewById<TextInputEditText>(R.id.textInputEditText).setText(text)
    }


    private class OnFocusChangeLis(val inputView: InputView) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Reads the text through the layout's editText; a null reference counts as no text.
            val inputLayoutHasText = !inputView.findViewById<TextInputLayout>(R.id.textInputLayout)
                .editText?.text.isNullOrEmpty()
            updatePadding(inputView, hasFocus, inputLayoutHasText, true)
        }
    }

    private class OnPreDrawLis(val inputView: InputView) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val inputLayoutHasText = !inputView.findViewById<TextInputLayout>(R.id.textInputLayout)
                .editText?.text.isNullOrEmpty()
            updatePadding(inputView, inputView.findViewById<TextInputEditText>(R.id.textInputEditText).hasFocus()
            , inputLayoutHasText, false)
            // Returning true lets the current draw go ahead.
            return true
        }
    }

    companion object {
        private fun updatePadding(
            inputView: InputView,
            hasFocus: Boolean,
            inputLayoutHasText: Boolean,
            animate: Boolean
        ){
            if (animate) {
                // Only the focus path animates; the delayed transition on the layout animates the
                // padding change that follows.
                TransitionManager.beginDelayedTransition(
                    inputView.findViewById<TextInputLayout>(R.id.textInputLayout), null
                )
            }
            // The side padding is 24 pixels in both branches; only the bottom value changes.
            if (hasFocus || inputLayoutHasText) {
                inputView.findViewById<TextInputEditText>(R.id.textInputEditText)
                    .setPadding(
                        24, 0, 24, 0
                    )
            } else {
                // Empty and unfocused: the bottom padding equals the summed top offset.
                inputView.findViewById<TextInputEditText>(R.id.textInputEditText)
                    .setPadding(
                        24, 0, 24,
                        inputView.getTextInputLayoutTopSpace()
                    )
            }
        }
    }
}
