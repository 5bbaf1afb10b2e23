/*
 * Defines the geometry of an armored limo entity model and the layer key that goes with it.
 * createBodyLayer builds a mesh whose root has a single child, "main", which holds every box, and
 * gives it a 512 by 512 texture size. The game bakes that definition into the ModelPart passed to
 * the constructor, and EntityModel keeps it as the root to render. The static layer location
 * connects the definition to the baked model.
 */
package de.sollatix.black_bombardment.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

public class ArmoredLimoModel extends EntityModel<EntityRenderState> {

    /**
     * The namespace "black_bombardment", the path "armored_limo" and the layer name "main"
     * together form the key this layer definition is registered and looked up under.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("black_bombardment", "armored_limo"), "main"
    );

    public ArmoredLimoModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // All boxes sit in one part posed at PartPose.ZERO, so their coordinates are in model
        // units around the origin and they move as one piece; the hull spans X -18 to 18 and Z -42
        // to 42. Each texOffs sets the texture corner for the box after it, and a w by h by d box
        // unfolds over 2*(w+d) by d+h texels. For example, the 36x8x84 hull at (0,0) covers 240 by
        // 92, so the next box starts at row 92; that 30x5x76 box needs 81 rows, which ends at 173.
        root.addOrReplaceChild("main",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-18.0F, -7.0F, -42.0F, 36.0F, 8.0F, 84.0F)
                        .texOffs(0, 92).addBox(-15.0F, -12.0F, -38.0F, 30.0F, 5.0F, 76.0F)
                        .texOffs(0, 173).addBox(-14.0F, -10.0F, -34.0F, 28.0F, 2.0F, 68.0F)
                        .texOffs(192, 173).addBox(-14.0F, -22.0F, -34.0F, 28.0F, 2.0F, 68.0F)
                        .texOffs(212, 159).addBox(-14.0F, -20.0F, 30.0F, 28.0F, 10.0F, 4.0F)
                        .texOffs(0, 243).addBox(13.0F, -20.0F, -32.0F, 2.0F, 2.0F, 64.0F)
                        .texOffs(212, 92).addBox(13.0F, -13.0F, -32.0F, 2.0F, 3.0F, 64.0F)
                        .texOffs(132, 243).addBox(-15.0F, -20.0F, -32.0F, 2.0F, 2.0F, 64.0F)
                        .texOffs(240, 0).addBox(-15.0F, -13.0F, -32.0F, 2.0F, 3.0F, 64.0F)
                        .texOffs(264, 243).addBox(13.25F, -18.0F, -30.0F, 1.0F, 5.0F, 60.0F)
                        .texOffs(264, 308).addBox(-14.25F, -18.0F, -30.0F, 1.0F, 5.0F, 60.0F)
                        .texOffs(344, 153).addBox(-12.0F, -18.0F, 30.1F, 24.0F, 5.0F, 1.0F)
                        .texOffs(276, 159).addBox(-13.0F, -20.0F, -34.0F, 26.0F, 10.0F, 2.0F)
                        .texOffs(332, 167).addBox(-13.0F, -21.0F, -34.0F, 26.0F, 1.0F, 2.0F)
                        .texOffs(232, 309).addBox(12.0F, -20.0F, -34.0F, 1.0F, 10.0F, 2.0F)
                        .texOffs(238, 309).addBox(-13.0F, -20.0F, -34.0F, 1.0F, 10.0F, 2.0F)
                        .texOffs(0, 309).addBox(18.0F, -14.0F, -28.0F, 2.0F, 10.0F, 56.0F)
                        .texOffs(116, 309).addBox(-20.0F, -14.0F, -28.0F, 2.0F, 10.0F, 56.0F)
                        .texOffs(240, 67).addBox(-12.0F, -10.0F, -48.0F, 24.0F, 3.0F, 14.0F)
                        .texOffs(316, 67).addBox(-12.0F, -10.0F, 34.0F, 24.0F, 3.0F, 14.0F)
                        // Wheels
                        .texOffs(344, 84).addBox(15.5F, -7.0F, -34.0F, 7.0F, 7.0F, 16.0F)
                        .texOffs(344, 107).addBox(-22.5F, -7.0F, -34.0F, 7.0F, 7.0F, 16.0F)
                        .texOffs(344, 130).addBox(15.5F, -7.0F, 18.0F, 7.0F, 7.0F, 16.0F)
                        .texOffs(372, 0).addBox(-22.5F, -7.0F, 18.0F, 7.0F, 7.0F, 16.0F)
                        // Bumpers
                        .texOffs(240, 84).addBox(-17.0F, -4.0F, -50.0F, 34.0F, 2.0F, 2.0F)
                        .texOffs(240, 88).addBox(-17.0F, -4.0F, 48.0F, 34.0F, 2.0F, 2.0F),
                PartPose.ZERO);
        // The 512 by 512 size has to match the texture image, because UV offsets such as (372, 0)
        // are scaled against it.
        return LayerDefinition.create(mesh, 512, 512);
    }
}
