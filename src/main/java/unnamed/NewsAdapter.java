/*
 * RecyclerView adapter for a mixed news feed in which each TaskHolder's item type picks a layout.
 * Types 1 to 5 give a top ad strip, plain text, text with picture, a three-picture hot item and a
 * big picture; any other type gets an empty view. onCreateViewHolder inflates by type, and
 * onBindViewHolder dispatches by holder class to a bind method that sets text, loads images
 * through AdLoader and sends clicks to AdClickHandler. The top ads live in one type-1 TaskHolder
 * pinned at index 0, which setTopAds replaces and setNewsList restores after a reset. Every list
 * change calls notifyDataSetChanged, so changes must run on the main thread.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.torch.R;
import com.belrerel.torch.news.adapter.TopAdListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 新闻列表适配器
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 广告和普通新闻链式列表
    private List<TaskHolder> items = new ArrayList<>();
    /**
     * Used for inflating, image loading, click handling and sizing for the adapter's whole
     * lifetime.
     */
    private Context context;
    // 顶部广告列表
    private List<AdItem> topAds;
    // 当前使用的顶部广告列表管理器
    private TopAdListAdapter topAdAdapter;
    // 手机的屏幕宽度
    private int screenWidth;

    /**
     * One TopAdListAdapter is shared by every top ad holder, and the screen width is read once, so
     * all holders size images from this value.
     */
    public NewsAdapter(Context context) {
        this.context = context;
        topAdAdapter = new TopAdListAdapter(context);
        screenWidth = UiHelper.getScreenWidth(this.context);
    }

    // 打开列表项
    private void openNews(Context context, DownloadEntry entry) {
        // A null entry is ignored; otherwise the entry's fileName and url go to AdClickHandler.
        if (entry != null) {
            if (entry.progress == 0) {
                AdClickHandler.handleClick(context, entry.fileName, entry.url);
            } else {
                AdClickHandler.handleClick(context, entry.fileName, entry.url);
            }
        }
    }

    // 绑定大图新闻
    private void bindBigPicHolder(BigPicViewHolder holder, DownloadEntry entry) {
        // 显示内容
        holder.content.setText(entry.url);
        // packageName holds image URLs joined by '|', escaped because split takes a regex; only
        // the first is shown, e.g. a.jpg|b.jpg loads a.jpg, and a null packageName leaves the
        // image view unchanged.
        if (entry.packageName != null) {
            String[] urls = entry.packageName.split("\\|");
            if (urls != null && urls.length > 0) {
                // 显示新闻图片
                AdLoader.getInstance().loadImage(context, urls[0], holder.image, R.drawable.app_news_ic_news_default);
            }
        }
        // progress 0 shows the promo label and hides the source; any other value shows the source
        // text taken from iconUrl.
        if (entry.progress == 0) {
            holder.promoText.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.promoText.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(entry.iconUrl);
        }
        // 处理列表项点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this entry and is replaced on every bind, so a recycled
                // row opens its current item.
                openNews(context, entry);
            }
        });
    }

    // 绑定文本加图片的新闻
    private void bindTextPicHolder(TextPicViewHolder holder, DownloadEntry entry) {
        // 显示内容
        holder.content.setText(entry.url);
        // 显示图片
        AdLoader.getInstance().loadImage(context, entry.savePath, holder.image, R.drawable.app_news_ic_news_default);
        // 显示推广标签
        if (entry.progress == 0) {
            holder.promoText.setVisibility(View.VISIBLE);
        } else {
            holder.promoText.setVisibility(View.GONE);
        }
        // 判断是否是广告
        if (entry.iconUrl.contains("众联广告")) {
            // This runs after the progress check and sets promoText again, so the marker test on
            // iconUrl decides its final visibility; iconUrl must be non-null here.
            holder.promoText.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.promoText.setVisibility(View.GONE);
            holder.sourceText.setText(entry.iconUrl);
            holder.sourceText.setVisibility(View.VISIBLE);
        }
        // 显示日期
        holder.dateText.setText(entry.sourceTag);
        // The date line is made visible on each bind and holds sourceTag.
        holder.dateText.setVisibility(View.VISIBLE);

        // 处理列表项点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews(context, entry);
            }
        });
    }

    // 绑定不带图片的新闻
    private void bindSimpleTextHolder(SimpleTextViewHolder holder, DownloadEntry entry) {
        // 显示标题
        holder.content.setText(entry.url);
        // 显示来源和时间
        holder.dateText.setText(entry.sourceTag);
        // No image or promo label here: url is the title, sourceTag the date and iconUrl the
        // source.
        holder.sourceText.setText(entry.iconUrl);

        // 处理列表项点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews(context, entry);
            }
        });
    }

    // 绑定热点新闻
    private void bindHotHolder(HotViewHolder holder, DownloadEntry entry) {
        // 显示标题
        holder.content.setText(entry.url);
        // With a null packageName or fewer than three URLs no image is loaded and the three views
        // keep whatever they showed before.
        if (entry.packageName != null) {
            // 显示图片
            String[] urls = entry.packageName.split("\\|");
            // length > 2 guarantees indexes 0 to 2 exist; extra URLs are ignored.
            if (urls != null && urls.length > 2) {
                AdLoader.getInstance().loadImage(context, urls[0], holder.imageLeft, R.drawable.app_news_ic_news_default);
                AdLoader.getInstance().loadImage(context, urls[1], holder.imageCenter, R.drawable.app_news_ic_news_default);
                AdLoader.getInstance().loadImage(context, urls[2], holder.imageRight, R.drawable.app_news_ic_news_default);
            }
        }
        // 显示推广标签
        if (entry.progress == 0) {
            holder.promoText.setVisibility(View.VISIBLE);
        } else {
            holder.promoText.setVisibility(View.GONE);
        }
        // 判断是否是广告
        if (entry.iconUrl.contains("众联广告")) {
            // As in bindTextPicHolder, this marker test runs last and decides promoText; the
            // source text is set in both branches just below.
            holder.promoText.setVisibility(View.VISIBLE);
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.promoText.setVisibility(View.GONE);
            holder.sourceText.setVisibility(View.VISIBLE);
        }
        holder.sourceText.setText(entry.iconUrl);
        // 显示日期
        holder.dateText.setVisibility(View.VISIBLE);
        holder.dateText.setText(entry.sourceTag);

        // 处理列表项点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews(context, entry);
            }
        });
    }

    // 绑定顶部广告
    private void bindTopAdHolder(TopAdViewHolder holder, List<AdItem> ads) {
        // 设置顶部广告列表
        topAdAdapter.setItems(ads);
    }

    // 重置新闻列表，列表第一项为顶部广告
    public void setNewsList(List<TaskHolder> list) {
        // null or empty input leaves the list as it is; otherwise it is replaced and the last top
        // ads are re-inserted at index 0.
        if (list != null && list.size() > 0) {
            // 重置新闻列表
            items.clear();
            items.addAll(list);
            // 添加顶部广告
            if (topAds != null) {
                setTopAds(topAds);
            }
            // 更新新闻列表
            notifyDataSetChanged();
        }
    }

    // 追加新闻列表
    public void appendNewsList(List<TaskHolder> list) {
        // Appended items follow the existing ones, so the top strip stays first; the whole list is
        // rebound rather than just the new range.
        if (list != null && list.size() > 0) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    // 重置顶部广告列表
    public void setTopAds(List<AdItem> ads) {
        // null or empty ads change nothing and keep any previous strip; otherwise all type-1
        // holders are removed first, so there is never more than one.
        if (ads != null && ads.size() > 0) {
            Iterator<TaskHolder> iterator = items.iterator();
            while (iterator.hasNext()) {
                TaskHolder taskHolder = iterator.next();
                if (taskHolder.getItemType() == 1) {
                    // 移除原有的顶部广告
                    iterator.remove();
                }
            }
            // The new holder carries ads but no entry, which onBindViewHolder binds only into a
            // TopAdViewHolder.
            TaskHolder topAdHolder = new TaskHolder();
            topAdHolder.setItemType(1);
            topAdHolder.setItems(ads);
            // 第一条为顶部广告
            items.add(0, topAdHolder);
            // Remembered so setNewsList can restore the strip after replacing the list.
            this.topAds = ads;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 返回列表项的类型
    @Override
    public int getItemViewType(int position) {
        // The TaskHolder's type doubles as the view type that onCreateViewHolder switches on.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null holder is skipped without touching the list.
        if (viewHolder == null) {
            return;
        }
        // A holder may carry only an entry or only ads; each branch below checks the one it needs
        // and skips binding on null, leaving the view as it was.
        TaskHolder taskHolder = items.get(position);
        DownloadEntry entry = taskHolder.getEntry();
        // The checks are separate ifs, but the holder classes are distinct, so at most one
        // matches; EmptyViewHolder matches none.
        List<AdItem> ads = taskHolder.getItems();

        // 绑定大图类别的新闻或广告
        if (viewHolder instanceof BigPicViewHolder) {
            if (entry != null) {
                bindBigPicHolder((BigPicViewHolder) viewHolder, entry);
            }
        }
        // 绑定热点图类别的新闻或广告
        if (viewHolder instanceof HotViewHolder) {
            if (entry != null) {
                bindHotHolder((HotViewHolder) viewHolder, entry);
            }
        }
        // 绑定纯文本类别的新闻或广告
        if (viewHolder instanceof SimpleTextViewHolder) {
            if (entry != null) {
                bindSimpleTextHolder((SimpleTextViewHolder) viewHolder, entry);
            }
        }
        // 绑定文本图片类别的新闻或广告
        if (viewHolder instanceof TextPicViewHolder) {
            if (entry != null) {
                bindTextPicHolder((TextPicViewHolder) viewHolder, entry);
            }
        }
        // 顶部广告
        if (viewHolder instanceof TopAdViewHolder) {
            if (ads != null) {
                bindTopAdHolder((TopAdViewHolder) viewHolder, ads);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Each layout is inflated with attachToRoot false so RecyclerView attaches the view itself
        // while the parent's layout params still apply.
        switch (viewType) {
            case 1:
                // 顶部广告
                View topAdView = LayoutInflater.from(context).inflate(R.layout.app_news_item_top_ad, parent, false);
                viewHolder = new TopAdViewHolder(topAdView);
                break;
            case 2:
                // 纯文本新闻或广告（包含标题、来源和时间）
                View simpleTextView = LayoutInflater.from(context).inflate(R.layout.app_news_item_simple_text, parent, false);
                viewHolder = new SimpleTextViewHolder(simpleTextView);
                break;
            case 3:
                // 文本加图片的新闻或广告
                View textPicView = LayoutInflater.from(context).inflate(R.layout.app_news_item_text_pic, parent, false);
                viewHolder = new TextPicViewHolder(textPicView);
                break;
            case 4:
                // 热点新闻或广告（包含标题和左中右三张小图片）
                View hotView = LayoutInflater.from(context).inflate(R.layout.app_news_item_hot, parent, false);
                viewHolder = new HotViewHolder(hotView);
                break;
            case 5:
                // 大图新闻或广告
                View bigPicView = LayoutInflater.from(context).inflate(R.layout.app_news_item_bigpic, parent, false);
                viewHolder = new BigPicViewHolder(bigPicView);
                break;
            default:
                // Unknown types get a bare View so an unexpected type still receives a holder
                // instead of a null.
                viewHolder = new EmptyViewHolder(new View(context));
                break;
        }
        return viewHolder;
    }

    // 顶部广告项管理器
    class TopAdViewHolder extends RecyclerView.ViewHolder {
        RecyclerView adList;

        public TopAdViewHolder(View itemView) {
            super(itemView);
            // The nested list shows the shared topAdAdapter in a four-column grid, so ads passed
            // to setTopAds reach every strip through it.
            adList = itemView.findViewById(R.id.rv_ad_list);
            adList.setLayoutManager(new GridLayoutManager(context, 4));
            adList.setAdapter(topAdAdapter);
        }
    }

    // 纯文本列表项管理器
    class SimpleTextViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView content;
        TextView dateText;
        TextView sourceText;

        public SimpleTextViewHolder(View itemView) {
            super(itemView);
            // root is the whole item view, so clicks anywhere on the row open the item.
            root = itemView;
            content = itemView.findViewById(R.id.item_news_content);
            dateText = itemView.findViewById(R.id.item_news_date);
            sourceText = itemView.findViewById(R.id.item_news_source);
        }
    }

    // 文本加图片的列表项管理器
    class TextPicViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView content;
        ImageView image;
        TextView promoText;
        TextView sourceText;
        TextView dateText;

        public TextPicViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            content = itemView.findViewById(R.id.item_news_content);
            image = itemView.findViewById(R.id.item_news_img);
            promoText = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
            dateText = itemView.findViewById(R.id.item_news_date);

            // Width is a third of the screen minus 40dp with integer division; e.g. if dpToPx
            // gives 120 for 40dp, a 1080px screen yields (1080 - 120) / 3 = 320px, passed with
            // 0.75 to setSizeByRatio.
            int width = (screenWidth - UiHelper.dpToPx(context, 40.0f)) / 3;
            float scale = 0.75f;
            UiHelper.setSizeByRatio(image, width, scale);
        }
    }

    // 大图列表项管理器
    class BigPicViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView content;
        ImageView image;
        TextView promoText;
        TextView sourceText;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            content = itemView.findViewById(R.id.item_news_content);
            image = itemView.findViewById(R.id.item_news_img);
            // Sized once per holder from the full screen width with ratio 0.42.
            UiHelper.setSizeByRatio(image, screenWidth, 0.42f);
            promoText = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
        }
    }

    // 热点列表项管理器
    class HotViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView content;
        ImageView imageLeft;
        ImageView imageCenter;
        ImageView imageRight;
        TextView promoText;
        TextView sourceText;
        TextView dateText;

        public HotViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            // Same one-third width and ratio as the text-picture image, applied to all three
            // images so they are sized alike.
            int width = (screenWidth - UiHelper.dpToPx(context, 40.0f)) / 3;
            float scale = 0.75f;

            content = itemView.findViewById(R.id.item_news_content);
            imageLeft = itemView.findViewById(R.id.news_image_left);
            imageCenter = itemView.findViewById(R.id.news_image_center);
            imageRight = itemView.findViewById(R.id.news_image_right);
            promoText = itemView.findViewById(R.id.item_news_tuiguang);
            sourceText = itemView.findViewById(R.id.item_news_source);
            dateText = itemView.findViewById(R.id.item_news_date);

            UiHelper.setSizeByRatio(imageLeft, width, scale);
            UiHelper.setSizeByRatio(imageCenter, width, scale);
            UiHelper.setSizeByRatio(imageRight, width, scale);
        }
    }

    /**
     * Holder for unknown view types; it has no fields, so nothing is bound into it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
