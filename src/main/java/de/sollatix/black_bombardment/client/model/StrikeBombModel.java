/*
 * Builds a bomb model: a central core with wider and narrower rings around it, and four fins at
 * the bottom. createBodyLayer adds eight named single-box parts to the mesh root at PartPose.ZERO
 * with no inflation, and maps them onto a 64 by 32 texture. The constructor passes the baked root
 * to EntityModel.
 */
package de.sollatix.black_bombardment.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;

public class StrikeBombModel extends EntityModel<EntityRenderState> {

    /**
     * The namespace, the path "strike_bomb" and the layer name "main" form the key this layer is
     * registered and looked up under.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("black_bombardment", "strike_bomb"), "main"
    );

    public StrikeBombModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation d = new CubeDeformation(0.0F);
        // The 7x10x7 core unfolds to 2*(7+7) = 28 columns by 7+10 = 17 rows, so the middle ring
        // starts at column 28 and the parts at row 18 sit below the core. The middle ring's 36
        // columns end at 64, the full texture width.
        root.addOrReplaceChild("core", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.5F, -5.0F, -3.5F, 7.0F, 10.0F, 7.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("ring_mid", CubeListBuilder.create()
                .texOffs(28, 0).addBox(-4.5F, -3.5F, -4.5F, 9.0F, 7.0F, 9.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("ring_top", CubeListBuilder.create()
                .texOffs(0, 18).addBox(-2.5F, -8.0F, -2.5F, 5.0F, 3.0F, 5.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("ring_bottom", CubeListBuilder.create()
                .texOffs(20, 18).addBox(-2.5F, 5.0F, -2.5F, 5.0F, 4.0F, 5.0F, d), PartPose.ZERO);
        // There is one fin on each side, each 5 units tall starting at Y 5, the same height where
        // the bottom ring begins. Opposite fins mirror each other through the center.
        root.addOrReplaceChild("fin_north", CubeListBuilder.create()
                .texOffs(40, 18).addBox(-0.5F, 5.0F, -6.0F, 1.0F, 5.0F, 3.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("fin_south", CubeListBuilder.create()
                .texOffs(48, 18).addBox(-0.5F, 5.0F, 3.0F, 1.0F, 5.0F, 3.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("fin_west", CubeListBuilder.create()
                .texOffs(56, 18).addBox(-6.0F, 5.0F, -0.5F, 3.0F, 5.0F, 1.0F, d), PartPose.ZERO);
        root.addOrReplaceChild("fin_east", CubeListBuilder.create()
                .texOffs(56, 24).addBox(3.0F, 5.0F, -0.5F, 3.0F, 5.0F, 1.0F, d), PartPose.ZERO);
        // The texture is 64 wide but only 32 tall, which is enough for the lowest parts, since
        // they start at row 24.
        return LayerDefinition.create(mesh, 64, 32);
    }
}
