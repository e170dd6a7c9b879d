/*
 * Spinner adapter that keeps its last item out of the drop-down but can still draw it as the
 * current selection.
 */
package symevan.abudhabi.taxi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import symevan.abudhabi.taxi.databinding.RowCategoryBinding

/**
 * Spinner adapter over row_category. The callers append a hint as the last item: it is drawn when
 * selected but left out of the count, so the drop-down never offers it, and
 * selectedItemPosition >= count means nothing was chosen yet.
 */
class CategoryAdapter(private val context: Context, private val items: List<String?>) : BaseAdapter() {

    /**
     * Example: items ["A", "B", "Select"] give a count of 2, so the list offers only A and B. A
     * spinner set to position 2 still draws "Select", because getView and getItem index the full
     * list. An empty list gives 0 rather than -1.
     */
    override fun getCount(): Int = maxOf(items.size - 1, 0)

    override fun getItem(position: Int): String? = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is bound again instead of inflating a new one.
        val binding = if (convertView == null)
            RowCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
        else RowCategoryBinding.bind(convertView)
        binding.categoryText.text = items[position]
        return binding.root
    }
}
