/*
 * Feeds a two-level expandable list: group headings come from a String array and each heading's
 * children are LivehoodDepart rows that show their department name. group_list and item_list are
 * parallel, so item_list.get(i) holds the children of group_list[i], and item_list needs at least
 * as many entries as group_list. Group and child rows are inflated once and then reused through
 * small holder objects kept in each view's tag, which saves a findViewById call on every bind.
 */
package talratix.com.fushantv.ui.livelihood.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.LivehoodDepart;

public class ExpanDableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] group_list;
    private List<List<LivehoodDepart>> item_list;

    public ExpanDableAdapter(Context context, String[] group_list, List<List<LivehoodDepart>> item_list) {
        this.context = context;
        this.group_list = group_list;
        this.item_list = item_list;
    }

    @Override
    public int getGroupCount() {
        return group_list.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the child list by group index, so a group with no matching entry in item_list
        // throws instead of reporting zero children.
        return item_list.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return item_list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, for example group 2 has id 2, so they only stay the same while
        // the arrays are not reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is returned, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gHolder;
        // A null convertView means no recycled row is available: inflate one and attach a holder
        // to it, otherwise take the holder stored earlier by setTag.
        if (convertView == null){
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.depar_one_item,null);
            gHolder = new GroupHolder();
            gHolder.txt = (TextView)convertView.findViewById(R.id.groupTextView);
            convertView.setTag(gHolder);
        }else {
            gHolder = (GroupHolder)convertView.getTag();
        }
        gHolder.txt.setText(group_list[groupPosition]);
        return convertView;
    }

    /**
     * Caches the child row's TextView so that recycled rows skip the lookup.
     */
    class ItemHolder{
        public TextView txt;
    }

    /**
     * Caches the group row's TextView, in the same way as ItemHolder.
     */
    class GroupHolder{
        public TextView txt;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder iHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.depar_two_item,null);
            iHolder = new ItemHolder();
            iHolder.txt = (TextView)convertView.findViewById(R.id.childTextView);
            convertView.setTag(iHolder);
        }else {
            iHolder = (ItemHolder)convertView.getTag();
        }
        // Each child row shows only getDept_name() of its department.
        iHolder.txt.setText(item_list.get(groupPosition).get(childPosition).getDept_name());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
