package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravedex.game.Constants;

/**
 * 纹理区域图像类，继承自Sprites基类
 * 处理单个纹理区域的图像
 * 继承自Constants接口，使用其中定义的方向等常量
 */
public class TextureRegionSprites extends Sprites {
    public TextureRegion region;  // 单个纹理区域

    /**
     * 构造函数
     * @param _key 图像的唯一标识符
     * @param _region 单个纹理区域
     * 该构造函数初始化纹理区域图像，设置宽高和中点位置
     */
    public TextureRegionSprites(String _key, TextureRegion _region) {
        key = _key;
        region = _region;

        // The check comes before the size reads below, so a missing region fails with the key in
        // the message.
        if (region == null) {
            throw new RuntimeException("TextureRegionSprites " + key + "'s region does not exist!");
        }

        width = region.getRegionWidth();
        height = region.getRegionHeight();
        setMiddle();
    }

    /**
     * 在指定位置以指定宽高绘制图像（简化版本）
     * @param batch 渲染批次
     * @param x X坐标
     * @param y Y坐标
     * @param draw_width 绘制宽度
     * @param draw_height 绘制高度
     */
    public void draw(Batch batch, float x, float y, float draw_width, float draw_height) {
        batch.draw(region, x, y, draw_width, draw_height);
    }

    /**
     * 在指定位置以指定宽高绘制图像（带颜色滤镜）
     * @param batch 渲染批次
     * @param x X坐标
     * @param y Y坐标
     * @param draw_width 绘制宽度
     * @param draw_height 绘制高度
     * @param col 颜色滤镜
     */
    public void draw(Batch batch, float x, float y, float draw_width, float draw_height, Color col) {
        // The batch colour is reset to white afterwards rather than restored, so later draws on
        // the same batch are untinted.
        batch.setColor(col);
        batch.draw(region, x, y, draw_width, draw_height);
        batch.setColor(Color.WHITE);
    }

    /**
     * 在指定位置绘制图像（完整版本）
     * @param batch 渲染批次
     * @param time 动画时间（对于静态图像，此参数无效）
     * @param type 动画类型（对于静态图像，此参数无效）
     * @param dir 动画方向（对于静态图像，此参数无效）
     * @param x X坐标
     * @param y Y坐标
     * @param rotation 旋转角度
     * @param scale_x X轴缩放比例
     * @param scale_y Y轴缩放比例
     * @param col 颜色滤镜
     * 该方法覆写父类的抽象方法，实现静态图像的绘制
     */
    @Override
    public void draw(Batch batch, float time, int type, DIR dir, float x, float y, float rotation, float scale_x, float scale_y, Color col) {
        // Time, type and dir are ignored. Subtracting the anchor puts the anchor point at (x, y),
        // e.g. anchor 8 and x 100 draw from 92. The anchor is also the origin for scale and
        // rotation.
        batch.setColor(col);
        batch.draw(region, x - anchor_x, y - anchor_y, anchor_x, anchor_y, region.getRegionWidth(), region.getRegionHeight(), scale_x, scale_y, rotation);
        batch.setColor(Color.WHITE);
    }

    /**
     * 绘制代表性图像
     * @param batch 渲染批次
     * @param x X坐标
     * @param y Y坐标
     * @param scale_x X轴缩放比例
     * @param scale_y Y轴缩放比例
     * @param col 颜色滤镜
     * 该方法使用默认参数调用draw方法
     */
    @Override
    public void drawRepresentativeImage(Batch batch, float x, float y, float scale_x, float scale_y, Color col) {
        // The time, type and direction values passed here are unused, and rotation 0 draws the
        // image upright.
        this.draw(batch, 0, 0, DIR.DL, x, y, 0, scale_x, scale_y, col);
    }
    
    /**
     * 获取代表性图像
     * @return 表示图像的TextureRegion
     * 该方法返回用于表示图像的TextureRegion，对于静态图像，就是它本身
     */
    @Override
    public TextureRegion getRepresentativeImage() {
        return region;
    }
}
