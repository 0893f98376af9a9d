package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravedex.game.Constants;

/**
 * 可绘制图像的抽象基类，提供了图像的基本属性和动画创建功能
 * 支持动画方向、缩放、翻转等操作
 * 继承自Constants接口，使用其中定义的方向等常量
 */
public abstract class Sprites implements Constants {
    protected String key;  // 图像/动画的唯一标识符
    protected boolean has_direction;  // 标识这个图像是否有多个方向的动画
    protected boolean is_symmetric;  // 标识这个图像是否在垂直轴上对称
    protected float anchor_x, anchor_y;  // 图像的锚点坐标，默认(0,0)为左下角，用于定位和旋转的基准点
    protected float height, width;  // 图像的高度和宽度，单位为像素
    float middle_x, middle_y;  // 图像/动画的中心点坐标
    protected String name;  // 图像名称

    {
        // 初始化默认值
        this.has_direction = false;  // 默认没有方向
        this.is_symmetric = true;    // 默认是对称的

        this.anchor_x = 0;  // 默认锚点在左下角
        this.anchor_y = 0;  // 默认锚点在左下角

        this.height = 0;  // 初始高度为0
        this.width = 0;   // 初始宽度为0

        this.name = "";  // 初始名称为空
    }

    /**
     * 创建水平翻转的动画
     * @param anim 原始动画
     * @return 水平翻转的新动画，每帧图像都水平翻转
     * 该方法将原始动画的所有帧进行水平翻转
     */
    public Animation createFlippedAnimation(Animation anim) {
        // Only the frame duration is carried over; the new animation is built from the frames and
        // this duration alone.
        float duration = anim.getFrameDuration();  // 保持原始帧持续时间
        TextureRegion[] frames = (TextureRegion[])anim.getKeyFrames();  // 原始帧数组
        TextureRegion[] flipped_frames = new TextureRegion[frames.length];  // 创建新的帧数组
        
        for (int i = 0; i < flipped_frames.length; i++) {
            // Each frame is copied before flipping so the source animation's regions are left
            // unflipped.
            flipped_frames[i] = new TextureRegion(frames[i]);  // 复制每个帧的纹理区域
            flipped_frames[i].flip(true, false);  // 水平翻转
        }

        return new Animation(duration, flipped_frames);  // 创建新动画
    }

    /**
     * 创建反转播放的动画
     * @param anim 原始动画
     * @return 反转播放的新动画，帧序列被反转
     * 该方法将原始动画的帧序列反转
     */
    public Animation createReversedAnimation(Animation anim) {
        // Frames are copied but not flipped; only their order changes.
        float duration = anim.getFrameDuration();  // 保持原始帧持续时间
        int n = anim.getKeyFrames().length;  // 获取帧数
        TextureRegion[] reversed_frames = new TextureRegion[n];  // 创建新的帧数组
        
        // Frame i lands at n-1-i, e.g. with 4 frames, frame 0 goes to index 3 and frame 3 to index
        // 0.
        for (int i = 0; i < n; i++)
            reversed_frames[n-1-i] = new TextureRegion((TextureRegion)anim.getKeyFrames()[i]);  // 反转帧序列

        return new Animation(duration, reversed_frames);  // 创建反转后的动画
    }

    /**
     * 在指定位置绘制图像（抽象方法，由子类实现）
     * @param batch 渲染批次
     * @param time 动画时间
     * @param type 动画类型
     * @param dir 动画方向
     * @param x X坐标
     * @param y Y坐标
     * @param rotation 旋转角度
     * @param scale_x X轴缩放比例
     * @param scale_y Y轴缩放比例
     * @param col 颜色滤镜
     */
    public abstract void draw(Batch batch, float time, int type, DIR dir, float x, float y, float rotation, float scale_x, float scale_y, Color col);

    /**
     * 绘制代表性图像（抽象方法，由子类实现）
     * @param batch 渲染批次
     * @param x X坐标
     * @param y Y坐标
     * @param scale_x X轴缩放比例
     * @param scale_y Y轴缩放比例
     * @param col 颜色滤镜
     */
    public abstract void drawRepresentativeImage(Batch batch, float x, float y, float scale_x, float scale_y, Color col);
    
    /**
     * 获取代表性图像（抽象方法，由子类实现）
     * @return 表示图像的TextureRegion
     */
    public abstract TextureRegion getRepresentativeImage();

    // Getter方法
    public float getAnchorPointX() {
        return anchor_x;
    }

    public float getAnchorPointY() {
        return anchor_y;
    }

    public float getHeight() {
        return height;
    }

    public String getKey() {
        return key;
    }

    public float getMiddleX() {
        return middle_x;
    }

    public float getMiddleY() {
        return middle_y;
    }

    /**
     * The base class always reports zero duration.
     */
    public float getSpritesDuration(int type, int dir) {
        return 0.0f;
    }

    public float getWidth() {
        return width;
    }

    public boolean hasDirection() {
        return has_direction;
    }

    /**
     * 设置锚点位置
     * @param x 锚点X坐标
     * @param y 锚点Y坐标
     * 锚点是图像的基准点，用于定位和旋转
     */
    public void setAnchor(float x, float y) {
        this.anchor_x = x;
        this.anchor_y = y;
    }

    /**
     * 设置锚点为中心位置
     * 该方法将锚点设置在图像/动画的中心位置
     */
    public void setAnchorCenter() {
        this.anchor_x = middle_x;
        this.anchor_y = middle_y;
    }

    /**
     * 计算并设置中点位置
     * 该方法在初始化宽度和高度后调用，按宽高的一半（向上取整）设置中点位置
     */
    public void setMiddle() {
        this.middle_x = (float)Math.ceil(width * 0.5f);
        this.middle_y = (float)Math.ceil(height * 0.5f);
    }
}
