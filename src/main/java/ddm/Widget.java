package ddm;

/**
 * A widget of a designed form's layout item, as its WidgetModel hands it to the form; the model
 * sends no more than the widget's id and default flag, which the form does not read.
 */
public class Widget {
}
